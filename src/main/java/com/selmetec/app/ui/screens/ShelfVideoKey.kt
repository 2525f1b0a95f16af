/*
 * Maps a video to a lazy-list key that joins its shelf's id and its own id.
 */
package com.selmetec.app.ui.screens

import com.selmetec.app.data.Shelf
import com.selmetec.app.data.VideoDto

internal class ShelfVideoKey(
    private val shelf: Shelf,
) : Function1<VideoDto, Any> {
    /**
     * For shelf id 3 and video id 42, the key is shelf-3-42.
     */
    override fun invoke(video: VideoDto): Any = "shelf-${shelf.id}-${video.id}"
}
