/*
 * Turns a danmaku id into a call to MainViewModel.loadDanmakuDetail.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

class LoadDanmakuDetail(private val viewModel: MainViewModel) : Function1<Int, Unit> {
    override fun invoke(danmakuId: Int) { viewModel.loadDanmakuDetail(danmakuId) }
}
