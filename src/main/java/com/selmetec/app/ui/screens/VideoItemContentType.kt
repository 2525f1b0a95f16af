/*
 * Adapts a per-video content-type function to the index-based form that items() takes, looking up
 * each index in items.
 */
package com.selmetec.app.ui.screens

import com.selmetec.app.data.VideoDto

internal class VideoItemContentType(
    val contentType: (VideoDto) -> Any?,
    val items: List<VideoDto>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
