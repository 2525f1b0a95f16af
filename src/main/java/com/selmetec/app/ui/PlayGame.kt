package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

/**
 * Passes gameId and index through unchecked, in the same order.
 */
internal class PlayGame(private val viewModel: MainViewModel) : (String, Int) -> Unit {
    override fun invoke(gameId: String, index: Int) = viewModel.playGame(gameId, index)
}
