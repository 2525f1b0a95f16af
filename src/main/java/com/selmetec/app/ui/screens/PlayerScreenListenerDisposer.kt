/*
 * Disposal result that detaches the screen's playback listener from the player when the effect
 * leaves composition.
 */
package com.selmetec.app.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class PlayerScreenListenerDisposer(
    private val exoPlayer: ExoPlayer, private val listener: PlayerScreenPlayerListener
) : DisposableEffectResult {
    override fun dispose() = exoPlayer.removeListener(listener)
}
