/*
 * Renders the danmaku row of a lazy list as a DanmakuComposer, wiring its toggle, text field and
 * comments button to shared MutableState holders, and sending the typed text with the video id,
 * episode number and current playback time in seconds.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.media3.exoplayer.ExoPlayer
import com.selmetec.app.data.EpisodeDto
import com.selmetec.app.data.VideoDto

internal class PlayerScreenItemDanmaku(
    private val danmakuOn: MutableState<Boolean>,
    private val danmakuText: MutableState<String>,
    private val showComments: MutableState<Boolean>,
    private val onSendDanmaku: (Int, Int, String, Double) -> Unit,
    private val video: VideoDto,
    private val episode: EpisodeDto,
    private val exoPlayer: ExoPlayer,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        val enabled = danmakuOn.value
        val text = danmakuText.value

        // Remembered callbacks, recreated only when their inputs change
        // Created once and reused; it always writes to the captured danmakuText.
        val onTextChange: (String) -> Unit = remember { { danmakuText.value = it } }

        // Flips the shared flag; keyed on danmakuOn so a different state holder gets its own
        // lambda.
        val onToggle: () -> Unit = remember(danmakuOn) { { danmakuOn.value = !danmakuOn.value } }

        val onOpenComments: () -> Unit = remember { { showComments.value = true } }

        DanmakuComposer(
            enabled = enabled,
            text = text,
            onTextChange = onTextChange,
            onToggle = onToggle,
            onOpenComments = onOpenComments,
            onSend = {
                if (danmakuText.value.isNotBlank()) {
                    // Position is sent as fractional seconds, so 12,345 ms becomes 12.345.
                    onSendDanmaku(
                        video.id,
                        episode.episodeNo,
                        danmakuText.value,
                        exoPlayer.currentPosition / 1000.0,
                    )
                    // Cleared only after a non-blank send, so whitespace-only text is neither sent
                    // nor erased.
                    danmakuText.value = ""
                }
            },
        )
    }
}
