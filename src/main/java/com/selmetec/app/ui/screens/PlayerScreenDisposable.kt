/*
 * Stops the player when its Compose effect is disposed, first reporting the video id, episode id
 * and whole-second position and duration through onHistory.
 */
package com.selmetec.app.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer
import com.selmetec.app.data.EpisodeDto
import com.selmetec.app.data.VideoDto

class PlayerScreenDisposable(
    private val exoPlayer: ExoPlayer,
    private val onHistory: (Int, Int, Int, Int) -> Unit,
    private val video: VideoDto,
    private val episode: EpisodeDto,
) : DisposableEffectResult {
    override fun dispose() {
        // Reported in seconds, like the web reporter and VideoDto.positionSeconds.
        val position = (exoPlayer.currentPosition / 1000).toInt()
        // An unknown duration is negative in ExoPlayer, so it is clamped to 0; 90,500 ms gives 90.
        val duration = (exoPlayer.duration.coerceAtLeast(0L) / 1000).toInt()
        if (position > 0) {
            onHistory(video.id, episode.id, position, duration)
        }
        exoPlayer.stop()
    }
}
