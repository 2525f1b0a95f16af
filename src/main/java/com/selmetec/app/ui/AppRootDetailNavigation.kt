/*
 * Navigates to a video's detail route by appending the video id, so id 42 gives detail/42.
 */
package com.selmetec.app.ui

import androidx.navigation.NavHostController
import com.selmetec.app.data.VideoDto

internal class AppRootDetailNavigation(
    private val navController: NavHostController,
) : Function1<VideoDto, Unit> {
  override fun invoke(related: VideoDto) {
    navController.navigate("detail/" + related.id)
  }
}
