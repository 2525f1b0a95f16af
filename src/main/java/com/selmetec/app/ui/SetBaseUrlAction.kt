/*
 * Function value that passes the given URL string unchanged to the view model's setBaseUrl.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

internal class SetBaseUrlAction(private val viewModel: MainViewModel) : (String) -> Unit {
    override fun invoke(url: String) {
        viewModel.setBaseUrl(url)
    }
}
