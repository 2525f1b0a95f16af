/*
 * Int callback object that passes the user id straight to the view model's loadUserProfile.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

internal class LoadUserProfile(
    private val viewModel: MainViewModel,
) : (Int) -> Unit {
    override fun invoke(id: Int) {
        viewModel.loadUserProfile(id)
    }
}
