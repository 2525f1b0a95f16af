package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

internal class LoadRankAction(
private val viewModel: MainViewModel,
) : (String, String) -> Unit {
/**
 * Forwards board and province unchanged, in that order, to loadRank.
 */
override fun invoke(board: String, province: String) =
viewModel.loadRank(board, province)
}
