/*
 * Forwards a video id to MainViewModel.loadEgg without changes.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

class LoadEgg(private val viewModel: MainViewModel) : Function1<Int, Unit> {
    override fun invoke(videoId: Int) { viewModel.loadEgg(videoId) }
}
