package com.selmetec.app.ui.screens

/**
 * No-op callback; whatever Int it is given is ignored.
 */
internal object DanmakuDialogLambda1 : (Int) -> Unit {
    override fun invoke(p: Int) {}
}
