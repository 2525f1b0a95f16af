/*
 * Int callback object that forwards the given id to the view model's removeFriend.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

internal class RemoveFriend(
    private val viewModel: MainViewModel,
) : (Int) -> Unit {
    override fun invoke(id: Int) {
        viewModel.removeFriend(id)
    }
}
