/*
 * Adapts an episode-number callback into a function taking an EpisodeDto, passing on only its
 * episodeNo.
 */
package com.selmetec.app.ui.screens

import com.selmetec.app.data.EpisodeDto

internal class PlayerScreenEpisodeSelector(
    private val onEpisode: (Int) -> Unit,
) : (EpisodeDto) -> Unit {
    override fun invoke(episode: EpisodeDto) {
        onEpisode(episode.episodeNo)
    }
}
