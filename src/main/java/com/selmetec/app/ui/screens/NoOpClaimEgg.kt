package com.selmetec.app.ui.screens

/**
 * Both arguments are ignored; calling it has no effect.
 */
internal object PlayerScreenLambda14 : (Int, Int) -> Unit {
    override fun invoke(t: Int, m: Int) {}
}
