/*
 * Forwards a danmaku id and reply text to MainViewModel.replyDanmaku, with the id first.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

class ReplyDanmaku(private val viewModel: MainViewModel) : Function2<Int, String, Unit> {
    override fun invoke(danmakuId: Int, text: String) { viewModel.replyDanmaku(danmakuId, text) }
}
