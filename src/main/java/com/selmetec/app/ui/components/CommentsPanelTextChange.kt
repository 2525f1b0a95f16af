/*
 * Text-change handler that stores incoming text cut to its first 500 characters, the same limit
 * the emoji insert uses.
 */
package com.selmetec.app.ui.components

import androidx.compose.runtime.MutableState

private class CommentsPanelTextChange(private val textState: MutableState<String>) : (String) -> Unit {
    override fun invoke(text: String) {
        textState.value = text.take(500)
    }
}
