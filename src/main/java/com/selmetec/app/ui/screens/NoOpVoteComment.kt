package com.selmetec.app.ui.screens

/**
 * Width and height are discarded; it only returns Unit.
 */
internal object PlayerScreenDefault3 : (Int, Int) -> Unit {
    override fun invoke(w: Int, h: Int) = Unit
}
