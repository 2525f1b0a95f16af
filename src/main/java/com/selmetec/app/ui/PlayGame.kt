package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

/**
 * Passes choice and bet through unchecked, in the same order.
 */
internal class PlayGame(private val viewModel: MainViewModel) : (String, Int) -> Unit {
    override fun invoke(choice: String, bet: Int) = viewModel.playGame(choice, bet)
}
