/*
 * On disposal, records web playback progress as history, passing the video id, episode id, watched
 * seconds and 0 to onHistory.
 */
package com.selmetec.app.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

import com.selmetec.app.data.EpisodeDto
import com.selmetec.app.data.VideoDto

class PlayerScreenOnHistoryDisposer(
    private val isWebPlayback: Boolean,
    private val onHistory: (Int, Int, Int, Int) -> Unit,
    private val video: VideoDto,
    private val episode: EpisodeDto,
    private val webSeconds: MutableState<Int>
) : DisposableEffectResult {
    override fun dispose() {
        // Skipped for non-web playback or when no web seconds were counted, so a zero-second
        // history entry is never sent from here.
        if (isWebPlayback && webSeconds.value > 0) onHistory(
            video.id, episode.id, webSeconds.value, 0
        )
    }
}
