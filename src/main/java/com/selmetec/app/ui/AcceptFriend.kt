/*
 * Wraps the view model's respondFriend as an Int callback that always passes true.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

internal class AcceptFriend(
    private val viewModel: MainViewModel,
) : (Int) -> Unit {
    override fun invoke(id: Int) {
        viewModel.respondFriend(id, true)
    }
}
