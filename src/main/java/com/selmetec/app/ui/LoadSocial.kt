/*
 * No-argument callback object that forwards each call to the view model's loadSocial.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

internal class LoadSocial(
    private val viewModel: MainViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.loadSocial()
    }
}
