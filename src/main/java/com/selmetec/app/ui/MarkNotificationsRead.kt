/*
 * No-argument callback object that forwards each call to the view model's markNotificationsRead.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

internal class MarkNotificationsRead(
    private val viewModel: MainViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.markNotificationsRead()
    }
}
