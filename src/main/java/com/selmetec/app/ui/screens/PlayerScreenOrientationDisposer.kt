package com.selmetec.app.ui.screens

import android.app.Activity
import android.content.pm.ActivityInfo

import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

class PlayerScreenOrientationDisposer(
    private val activity: Activity?, private val controller: WindowInsetsControllerCompat?
) : DisposableEffectResult {
    override fun dispose() {
        // Returns orientation to the system and shows the system bars again, since every other
        // screen pads for them; a null activity or controller skips its step.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        controller?.show(WindowInsetsCompat.Type.systemBars())
    }
}
