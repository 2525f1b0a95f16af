package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

/**
 * Forwards the Int and the text to replyDanmaku in order.
 */
class ReplyDanmaku(private val viewModel: MainViewModel) : Function2<Int, String, Unit> {
    override fun invoke(p1: Int, p2: String) { viewModel.replyDanmaku(p1, p2) }
}
