/*
 * Appends the emoji to the shared text and keeps only the first 500 characters, so a 500-character
 * text stays unchanged.
 */
package com.selmetec.app.ui.components

import androidx.compose.runtime.MutableState

private class CommentsPanelInsertEmoji(private val emoji: String, private val textState: MutableState<String>) : () -> Unit {
    override fun invoke() {
        textState.value = (textState.value + emoji).take(500)
    }
}
