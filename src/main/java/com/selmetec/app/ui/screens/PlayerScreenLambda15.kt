package com.selmetec.app.ui.screens

/**
 * Parameterless callback that does nothing when invoked.
 */
private object PlayerScreenLambda15 : () -> Unit {
    override fun invoke() {}
}
