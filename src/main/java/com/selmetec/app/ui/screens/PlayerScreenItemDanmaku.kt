package com.selmetec.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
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
) : (LazyItemScope, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        // When the flags in p3 show no input changed and the composer allows skipping, the
        // previous output is kept.
        if (p3 and 0x51 == 0x10 && p2.skipping) {
            p2.skipToGroupEnd()

        } else {
            // Each trace start is matched by the end below under the same check.
            if (isTraceInProgress()) {
                traceEventStart(
                    -1958544813,
                    p3,
                    -1,
                    "com.selmetec.app.ui.screens.PlayerScreen.<anonymous>.<anonymous>.<anonymous> (PlayerScreen.kt:383)"
                )

            }

            // Reading both states here makes this item recompose when either changes.
            val enabled = danmakuOn.value
            val text = danmakuText.value

            // Remembered callbacks, recreated only when their inputs change
            p2.startReplaceableGroup(1241804751)
            var textChangeCache = p2.rememberedValue()
            // Created once and reused; it always writes to the captured danmakuText.
            if (textChangeCache === Composer.Empty) {
                val textChange: (String) -> Unit = { danmakuText.value = it }
                textChangeCache = textChange
                p2.updateRememberedValue(textChangeCache)
            }
            val onTextChange = textChangeCache as (String) -> Unit
            p2.endReplaceableGroup()

            p2.startReplaceableGroup(1241806581)
            // Rebuilt when a different danmakuOn state is passed, so the toggle flips the current
            // one.
            val danmakuOnChanged = p2.changed(danmakuOn)
            var toggleCache = p2.rememberedValue()
            if (danmakuOnChanged || toggleCache === Composer.Empty) {
                val toggle: () -> Unit = { danmakuOn.value = !danmakuOn.value }
                toggleCache = toggle
                p2.updateRememberedValue(toggleCache)
            }
            val onToggle = toggleCache as () -> Unit
            p2.endReplaceableGroup()

            p2.startReplaceableGroup(1241808658)
            var openCommentsCache = p2.rememberedValue()
            if (openCommentsCache === Composer.Empty) {
                val openComments: () -> Unit = { showComments.value = true }
                openCommentsCache = openComments
                p2.updateRememberedValue(openCommentsCache)
            }
            val onOpenComments = openCommentsCache as () -> Unit
            p2.endReplaceableGroup()

            DanmakuComposer(
                enabled = enabled,
                text = text,
                onTextChange = onTextChange,
                onToggle = onToggle,
                onOpenComments = onOpenComments,
                onSend = {
                    if (danmakuText.value.isNotBlank()) {
                        // Blank or whitespace-only text is not sent. Position goes in seconds,
                        // e.g. 83500 ms becomes 83.5. The episode number is sent, not its id.
                        onSendDanmaku(
                            video.id,
                            episode.episodeNo,
                            danmakuText.value,
                            exoPlayer.currentPosition / 1000.0,
                        )
                        // Cleared only after a send, so blank input is left as typed.
                        danmakuText.value = ""
                    }
                },
                p2,
                0x6180
            )


            if (isTraceInProgress()) {
                traceEventEnd()
            }

        }
    }
}
