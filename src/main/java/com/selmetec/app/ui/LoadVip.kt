/*
 * Adapts the view model's loadVip into a plain no-argument callback.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

internal class LoadVip(private val viewModel: MainViewModel) : () -> Unit {
    override fun invoke() = viewModel.loadVip()
}
