/*
 * One-argument callback that passes the entered identifier unchanged to
 * MainViewModel.loadForgotQuestion.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

internal class ForgotLoadQuestion(
    private val viewModel: MainViewModel,
) : Function1<String, Unit> {
    override fun invoke(identifier: String) {
        viewModel.loadForgotQuestion(identifier)
    }
}
