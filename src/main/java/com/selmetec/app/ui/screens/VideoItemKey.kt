package com.selmetec.app.ui.screens

import com.selmetec.app.data.VideoDto
import kotlin.jvm.functions.Function1

internal class VideoItemKey(
    val key: (VideoDto) -> Any,
    val items: List<VideoDto>
) : Function1<Int, Any> {
    /**
     * Maps a list index to that video's key. The index must be within items.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
