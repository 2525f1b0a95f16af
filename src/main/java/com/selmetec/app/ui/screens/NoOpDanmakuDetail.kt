package com.selmetec.app.ui.screens

/**
 * Callback that does nothing with the Int it receives.
 */
internal object PlayerScreenDefault11 : (Int) -> Unit {
    override fun invoke(it: Int) {}
}
