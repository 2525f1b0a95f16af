/*
 * Navigates to the detail route built from the video's id, so id 42 gives the route "detail/42".
 */
package com.selmetec.app.ui

import androidx.navigation.NavHostController
import com.selmetec.app.data.VideoDto

internal class OpenVideoDetail(
    private val navController: NavHostController,
) : Function1<VideoDto, Unit> {
    override fun invoke(video: VideoDto) {
        navController.navigate("detail/${video.id}")
    }
}
