/*
 * No-argument callback object that forwards each call to the view model's clearChat.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

internal class ClearChat(
    private val viewModel: MainViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.clearChat()
    }
}
