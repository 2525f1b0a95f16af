/*
 * Forwards a video id and elapsed seconds to MainViewModel.heartbeat, in that order.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

class Heartbeat(private val viewModel: MainViewModel) : Function2<Int, Int, Unit> {
    override fun invoke(videoId: Int, seconds: Int) { viewModel.heartbeat(videoId, seconds) }
}
