/*
 * Passes id and ep unchanged to the view model's loadDanmaku.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

internal class LoadDanmaku(private val viewModel: MainViewModel) : (Int, Int) -> Unit {
    override fun invoke(id: Int, ep: Int) = viewModel.loadDanmaku(id, ep)
}
