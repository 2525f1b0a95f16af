/*
 * Callback taking a peer id and message text and passing both unchanged to the view model's
 * sendChat.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

internal class SendChat(
    private val viewModel: MainViewModel,
) : (Int, String) -> Unit {
    override fun invoke(peerId: Int, text: String) {
        viewModel.sendChat(peerId, text)
    }
}
