/*
 * Fills a LazyRow with one item per shelf video, addressing each item by index. VideoItemKey and
 * VideoItemContentType look up the video at each index to give its key and its content type, which
 * DefaultItemContentType always makes null. VideoItemContent draws the item.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import com.selmetec.app.data.Shelf
import com.selmetec.app.data.VideoDto

internal class ShelfVideosBuilder(
    private val shelf: Shelf,
    private val posterWidth: Float,
    private val onVideo: (VideoDto) -> Unit,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // videos is read once so the count, keys, content types and content all index the same
        // list.
        val videos = shelf.videos
        val shelfKey = ShelfVideoKey(shelf)
        scope.items(
            count = videos.size,
            key = VideoItemKey(shelfKey, videos),
            contentType = VideoItemContentType(DefaultItemContentType, videos),
            itemContent = { VideoItemContent(videos, posterWidth, onVideo)(this, it) }
        )
    }
}
