/*
 * Int callback that calls respondFriend with the id and false, the counterpart of AcceptFriend.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

internal class DeclineFriend(
    private val viewModel: MainViewModel,
) : (Int) -> Unit {
    override fun invoke(id: Int) {
        viewModel.respondFriend(id, false)
    }
}
