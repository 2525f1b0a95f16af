/*
 * Three-string callback that forwards identity, answer and new password, in that order, to
 * MainViewModel.resetPassword; swapping them would still compile.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

internal class ForgotReset(
    private val viewModel: MainViewModel,
) : Function3<String, String, String, Unit> {
    override fun invoke(identity: String, answer: String, newPassword: String) {
        viewModel.resetPassword(identity, answer, newPassword)
    }
}
