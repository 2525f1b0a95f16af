/*
 * Detail callback that ignores the given danmaku id and does nothing.
 */
package com.selmetec.app.ui.screens

internal object NoOpDanmakuDetail : (Int) -> Unit {
    override fun invoke(danmakuId: Int) {}
}
