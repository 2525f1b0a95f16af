/*
 * Forwards a danmaku id and a vote value to MainViewModel.voteDanmaku.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

class VoteDanmaku(private val viewModel: MainViewModel) : Function2<Int, Int, Unit> {
    override fun invoke(danmakuId: Int, value: Int) { viewModel.voteDanmaku(danmakuId, value) }
}
