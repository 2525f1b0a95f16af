/*
 * Two-argument callback that passes the id and flag unchanged to respondFriend. AcceptFriend and
 * DeclineFriend instead fix the flag to true or false.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

internal class RespondFriendAction(
    private val viewModel: MainViewModel,
) : (Int, Boolean) -> Unit {
    override fun invoke(id: Int, accept: Boolean) {
        viewModel.respondFriend(id, accept)
    }
}
