/*
 * Int callback object that forwards the given id to the view model's requestFriend.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

internal class RequestFriend(
    private val viewModel: MainViewModel,
) : (Int) -> Unit {
    override fun invoke(id: Int) {
        viewModel.requestFriend(id)
    }
}
