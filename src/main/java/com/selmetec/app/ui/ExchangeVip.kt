package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

/**
 * Forwards days as given, with no validation at this layer.
 */
internal class ExchangeVip(private val viewModel: MainViewModel) : (Int) -> Unit {
    override fun invoke(days: Int) = viewModel.exchangeVip(days)
}
