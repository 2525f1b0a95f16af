/*
 * Adapts a per-video key function to index-based lookup, returning the key of items[index].
 */
package com.selmetec.app.ui.screens

import com.selmetec.app.data.VideoDto

internal class VideoItemKey(
    val key: (VideoDto) -> Any,
    val items: List<VideoDto>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
