/*
 * Zero-argument callback that forwards each call to MainViewModel.clearForgot.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

internal class ForgotClear(
    private val viewModel: MainViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.clearForgot()
    }
}
