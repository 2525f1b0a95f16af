package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

/**
 * Forwards page unchanged, including zero or negative values.
 */
internal class LoadPoints(private val viewModel: MainViewModel) : (Int) -> Unit {
    override fun invoke(page: Int) = viewModel.loadPoints(page)
}
