/*
 * Asks MainViewModel.unlockVideo to unlock the given video id.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

class UnlockVideo(private val viewModel: MainViewModel) : Function1<Int, Unit> {
    override fun invoke(videoId: Int) { viewModel.unlockVideo(videoId) }
}
