/*
 * Callback object that, when invoked, passes its stored video to the detail handler.
 */
package com.selmetec.app.ui.components

import com.selmetec.app.data.VideoDto

internal class HeroCarouselDetail(private val onDetail: (VideoDto) -> Unit, private val video: VideoDto) : () -> Unit {
    override fun invoke(): Unit = onDetail(video)
}
