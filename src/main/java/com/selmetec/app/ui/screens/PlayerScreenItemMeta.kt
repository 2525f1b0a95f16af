package com.selmetec.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.selmetec.app.data.EpisodeDto
import com.selmetec.app.data.VideoDto

internal class PlayerScreenItemMeta(
    private val video: VideoDto,
    private val episode: EpisodeDto,
    private val isFavorite: Boolean,
    private val nextEpisode: EpisodeDto?,
    private val onEpisode: (Int) -> Unit,
    private val onToggleFavorite: (VideoDto) -> Unit,
) : (LazyItemScope, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        // When the flags in p3 show no input changed and the composer allows skipping, the
        // previous output is kept.
        if (p3 and 0x51 == 0x10 && p2.skipping) {
            p2.skipToGroupEnd()

        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -540466102,
                    p3,
                    -1,
                    "com.selmetec.app.ui.screens.PlayerScreen.<anonymous>.<anonymous>.<anonymous> (PlayerScreen.kt:398)"
                )

            }

            // Built anew on each composition, unlike the next-episode callback.
            val toggleFavorite: () -> Unit = { onToggleFavorite(video) }

            // Remembered while the next episode and its callback stay the same
            p2.startReplaceableGroup(1241832459)
            // Non-short-circuit or, so both changed calls always run and the remembered slots stay
            // in step.
            val nextChanged = p2.changed(nextEpisode) or p2.changed(onEpisode)
            var nextCache = p2.rememberedValue()
            if (nextChanged || nextCache === Composer.Empty) {
                // Does nothing when there is no next episode; otherwise passes its episode number.
                val next: () -> Unit = {
                    nextEpisode?.let { onEpisode(it.episodeNo) } }
                nextCache = next
                p2.updateRememberedValue(nextCache)
            }
            val onNextEpisode = nextCache as () -> Unit
            p2.endReplaceableGroup()

            PlayerMetaCard(
                video = video,
                episode = episode,
                isFavorite = isFavorite,
                nextEpisode = nextEpisode,
                onToggleFavorite = toggleFavorite,
                onNextEpisode = onNextEpisode,
                p2,
                VideoDto.`$stable`
            )


            if (isTraceInProgress()) {
                traceEventEnd()
            }

        }
    }
}
