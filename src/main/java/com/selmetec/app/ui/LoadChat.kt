/*
 * Int callback that passes a peer id to the view model's loadChat and does not navigate.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

internal class LoadChat(
    private val viewModel: MainViewModel,
) : (Int) -> Unit {
    override fun invoke(peerId: Int) {
        viewModel.loadChat(peerId)
    }
}
