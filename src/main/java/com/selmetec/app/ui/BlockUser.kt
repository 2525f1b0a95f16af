/*
 * Int callback object that forwards the given id to the view model's blockUser.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

internal class BlockUser(
    private val viewModel: MainViewModel,
) : (Int) -> Unit {
    override fun invoke(id: Int) {
        viewModel.blockUser(id)
    }
}
