package com.selmetec.app.ui.screens

/**
 * Callback that does nothing with the Int it receives.
 */
private object PlayerScreenLambda11 : (Int) -> Unit {
    override fun invoke(it: Int) {}
}
