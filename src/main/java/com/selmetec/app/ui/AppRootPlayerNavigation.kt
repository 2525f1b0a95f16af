/*
 * Opens the player route for one episode by joining the video id and episode number with slashes,
 * so video 7, episode 3 gives player/7/3.
 */
package com.selmetec.app.ui

import androidx.navigation.NavHostController
import com.selmetec.app.data.EpisodeDto
import com.selmetec.app.data.VideoDto

internal class AppRootPlayerNavigation(
    private val navController: NavHostController,
) : Function2<VideoDto, EpisodeDto, Unit> {
  override fun invoke(video: VideoDto, episode: EpisodeDto) {
    navController.navigate("player/" + video.id + "/" + episode.episodeNo)
  }
}
