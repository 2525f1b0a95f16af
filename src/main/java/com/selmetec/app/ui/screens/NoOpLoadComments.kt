package com.selmetec.app.ui.screens

/**
 * Ignores both the video id and the episode number it receives.
 */
internal object NoOpLoadComments : (Int, Int) -> Unit {
    override fun invoke(videoId: Int, episodeNo: Int) {}
}
