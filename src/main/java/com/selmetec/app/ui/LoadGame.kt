/*
 * Adapts the view model's loadGame into a plain no-argument callback.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

internal class LoadGame(private val viewModel: MainViewModel) : () -> Unit {
    override fun invoke() = viewModel.loadGame()
}
