/*
 * Adapts the view model's signin into a plain no-argument callback.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

internal class Signin(private val viewModel: MainViewModel) : () -> Unit {
    override fun invoke() = viewModel.signin()
}
