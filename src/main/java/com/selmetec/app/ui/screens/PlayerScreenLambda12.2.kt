package com.selmetec.app.ui.screens

/**
 * Accepts two Ints and discards both, with no effect.
 */
private object PlayerScreenLambda12 : (Int, Int) -> Unit {
    override fun invoke(a: Int, b: Int) {}
}
