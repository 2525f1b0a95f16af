/*
 * Passes id and ep unchanged to the view model's loadComments.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

internal class LoadComments(private val viewModel: MainViewModel) : (Int, Int) -> Unit {
    override fun invoke(id: Int, ep: Int) = viewModel.loadComments(id, ep)
}
