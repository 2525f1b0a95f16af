package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

/**
 * Forwards amount unchanged, including zero or negative values.
 */
internal class LoadPoints(private val viewModel: MainViewModel) : (Int) -> Unit {
    override fun invoke(amount: Int) = viewModel.loadPoints(amount)
}
