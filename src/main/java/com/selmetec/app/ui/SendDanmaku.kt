/*
 * Sends a danmaku for a video episode through the view model, along with its text and playback
 * time in seconds as a Double.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

class SendDanmaku(private val viewModel: MainViewModel) : Function4<Int, Int, String, Double, Unit> {
    override fun invoke(videoId: Int, episodeNo: Int, text: String, timeSeconds: Double) { viewModel.sendDanmaku(videoId, episodeNo, text, timeSeconds) }
}
