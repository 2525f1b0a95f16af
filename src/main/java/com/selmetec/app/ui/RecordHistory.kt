/*
 * Passes video id, episode id, playback position and duration straight through to
 * MainViewModel.recordHistory, keeping that order.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

class RecordHistory(private val viewModel: MainViewModel) : Function4<Int, Int, Int, Int, Unit> {
    override fun invoke(videoId: Int, episodeId: Int, position: Int, duration: Int) { viewModel.recordHistory(videoId, episodeId, position, duration) }
}
