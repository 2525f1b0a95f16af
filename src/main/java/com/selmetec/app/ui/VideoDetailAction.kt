/*
 * A function object that navigates to the video's detail route. For example, id 42 gives
 * "detail/42".
 */
package com.selmetec.app.ui

import androidx.navigation.NavHostController
import com.selmetec.app.data.VideoDto

class VideoDetailAction(
    private val navController: NavHostController
) : (VideoDto) -> Unit {
    override fun invoke(video: VideoDto) {
        navController.navigate("detail/${video.id}")
    }
}
