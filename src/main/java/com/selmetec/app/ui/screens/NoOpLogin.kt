/*
 * No-argument login callback whose empty body does nothing.
 */
package com.selmetec.app.ui.screens

internal object NoOpLogin : () -> Unit {
    override fun invoke() {}
}
