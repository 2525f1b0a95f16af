package com.selmetec.app.ui.screens

/**
 * Ignores both the current position and the duration it receives.
 */
internal object PlayerScreenLambda1 : (Int, Int) -> Unit {
    override fun invoke(current: Int, duration: Int) {}
}
