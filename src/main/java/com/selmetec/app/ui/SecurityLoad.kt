/*
 * Zero-argument callback that forwards each invocation to MainViewModel.loadSecurity.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

internal class SecurityLoad(
    private val viewModel: MainViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.loadSecurity()
    }
}
