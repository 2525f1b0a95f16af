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
        // Returns orientation to the system and keeps system bars hidden; a null activity or
        // controller skips its step.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        controller?.hide(WindowInsetsCompat.Type.systemBars())
    }
}
