package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

/**
 * Passes all four callback arguments to sendDanmaku in the same order.
 */
class SendDanmaku(private val viewModel: MainViewModel) : Function4<Int, Int, String, Double, Unit> {
    override fun invoke(p1: Int, p2: Int, p3: String, p4: Double) { viewModel.sendDanmaku(p1, p2, p3, p4) }
}
