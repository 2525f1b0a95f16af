package com.selmetec.app.ui.screens

/**
 * Ignores both the line text and current value passed in.
 */
internal object PlayerScreenDefault2 : (String, Int) -> Unit {
    override fun invoke(line: String, current: Int) {}
}
