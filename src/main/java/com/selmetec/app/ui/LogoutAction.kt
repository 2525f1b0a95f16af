/*
 * Function value that forwards each invocation to the view model's logout call, taking no
 * arguments.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

internal class LogoutAction(private val viewModel: MainViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.logout()
    }
}
