/*
 * Draws the lazy-row item at a given index. It reads the video from items and shows it as a
 * PosterCard. A click reports that video through a VideoClickAction, and the card's width is
 * posterWidth read back as dp.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selmetec.app.data.VideoDto
import com.selmetec.app.ui.components.PosterCard

internal class VideoItemContent(
    private val items: List<VideoDto>,
    private val posterWidth: Float,
    private val onVideo: (VideoDto) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // index runs from 0 up to the count given to items(), which ShelfVideosBuilder sets to
        // this list's size.
        val video = items[index]
        PosterCard(
            video = video,
            onClick = VideoClickAction(onVideo, video),
            modifier = Modifier.width(posterWidth.dp)
        )
    }
}
