/*
 * Egg-loading callback that ignores the video id and does nothing.
 */
package com.selmetec.app.ui.screens

internal object NoOpLoadEgg : (Int) -> Unit {
    override fun invoke(videoId: Int) {}
}
