/*
 * Callback object that, when invoked, passes its stored video to the play handler.
 */
package com.selmetec.app.ui.components

import com.selmetec.app.data.VideoDto

internal class HeroCarouselPlay(private val onPlay: (VideoDto) -> Unit, private val video: VideoDto) : () -> Unit {
    override fun invoke(): Unit = onPlay(video)
}
