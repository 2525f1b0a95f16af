/*
 * Wraps MainViewModel.closeDanmakuDetail as a no-argument callback that screens can invoke.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

class CloseDanmakuDetail(private val viewModel: MainViewModel) : Function0<Unit> {
    override fun invoke() { viewModel.closeDanmakuDetail() }
}
