package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

/**
 * Forwards vipId as given, with no validation at this layer.
 */
internal class ExchangeVip(private val viewModel: MainViewModel) : (Int) -> Unit {
    override fun invoke(vipId: Int) = viewModel.exchangeVip(vipId)
}
