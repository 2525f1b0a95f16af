/*
 * User callback that ignores the given user id and does nothing.
 */
package com.selmetec.app.ui.screens

internal object NoOpUser : (Int) -> Unit {
    override fun invoke(userId: Int) {}
}
