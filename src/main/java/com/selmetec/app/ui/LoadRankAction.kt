package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

internal class LoadRankAction(
private val viewModel: MainViewModel,
) : (String, String) -> Unit {
/**
 * Forwards query and kind unchanged, in that order, to loadRank.
 */
override fun invoke(query: String, kind: String) =
viewModel.loadRank(query, kind)
}
