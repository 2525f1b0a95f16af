/*
 * Zero-argument callback that triggers MainViewModel.loadRelations on every call.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

internal class RelationsLoad(
    private val viewModel: MainViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.loadRelations()
    }
}
