/*
 * Passes the code string unchanged to the view model's redeemVip.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

internal class RedeemVip(private val viewModel: MainViewModel) : (String) -> Unit {
    override fun invoke(code: String) = viewModel.redeemVip(code)
}
