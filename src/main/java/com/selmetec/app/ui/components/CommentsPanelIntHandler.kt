/*
 * Integer callback that discards its argument and has no effect.
 */
package com.selmetec.app.ui.components

private object CommentsPanelIntHandler : (Int) -> Unit {
    override fun invoke(value: Int) = Unit
}
