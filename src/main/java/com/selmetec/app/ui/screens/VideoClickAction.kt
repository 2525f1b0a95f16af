/*
 * Zero-argument click handler that hands its stored video to onVideo when invoked.
 */
package com.selmetec.app.ui.screens

import com.selmetec.app.data.VideoDto

internal class VideoClickAction(
    private val onVideo: (VideoDto) -> Unit,
    private val video: VideoDto,
) : Function0<Unit> {
    override fun invoke() {
        onVideo(video)
    }
}
