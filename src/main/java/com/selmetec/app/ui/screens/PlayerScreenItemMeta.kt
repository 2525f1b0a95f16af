/*
 * Renders the video and episode metadata card in a lazy list item, forwarding a favorite toggle
 * for the current video and a next-episode action that selects that episode by its number.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.selmetec.app.data.EpisodeDto
import com.selmetec.app.data.VideoDto

internal class PlayerScreenItemMeta(
    private val video: VideoDto,
    private val episode: EpisodeDto,
    private val isFavorite: Boolean,
    private val nextEpisode: EpisodeDto?,
    private val onEpisode: (Int) -> Unit,
    private val onToggleFavorite: (VideoDto) -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Not remembered, so a new lambda is passed to PlayerMetaCard on each composition.
        val toggleFavorite: () -> Unit = { onToggleFavorite(video) }

        // Remembered while the next episode and its callback stay the same
        val onNextEpisode: () -> Unit = remember(nextEpisode, onEpisode) {
            {
                // Does nothing when nextEpisode is null.
                nextEpisode?.let { onEpisode(it.episodeNo) } }
        }

        PlayerMetaCard(
            video = video,
            episode = episode,
            isFavorite = isFavorite,
            nextEpisode = nextEpisode,
            onToggleFavorite = toggleFavorite,
            onNextEpisode = onNextEpisode,
        )
    }
}
