package com.selmetec.app.ui.screens

/**
 * Parameterless callback that does nothing when invoked.
 */
internal object PlayerScreenLambda15 : () -> Unit {
    override fun invoke() {}
}
