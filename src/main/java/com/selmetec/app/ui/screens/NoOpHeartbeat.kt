package com.selmetec.app.ui.screens

/**
 * Accepts two Ints and discards both, with no effect.
 */
internal object PlayerScreenDefault12 : (Int, Int) -> Unit {
    override fun invoke(a: Int, b: Int) {}
}
