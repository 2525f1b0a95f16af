/*
 * On disposal, clears the keep-screen-on flag so the screen may sleep again, then releases the
 * player, which must not be used afterwards; a null activity skips only the flag step.
 */
package com.selmetec.app.ui.screens

import android.app.Activity
import android.view.WindowManager

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class PlayerScreenWindowDisposer(
    private val activity: Activity?, private val exoPlayer: ExoPlayer
) : DisposableEffectResult {
    override fun dispose() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        exoPlayer.release()
    }
}
