/*
 * Adapts a two-Int callback to MainViewModel.claimEgg, passing the event id first and the video id
 * second.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

class ClaimEgg(private val viewModel: MainViewModel) : Function2<Int, Int, Unit> {
    override fun invoke(eventId: Int, videoId: Int) { viewModel.claimEgg(eventId, videoId) }
}
