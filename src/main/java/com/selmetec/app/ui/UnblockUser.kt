/*
 * Int callback object that forwards the given id to the view model's unblockUser.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

internal class UnblockUser(
    private val viewModel: MainViewModel,
) : (Int) -> Unit {
    override fun invoke(id: Int) {
        viewModel.unblockUser(id)
    }
}
