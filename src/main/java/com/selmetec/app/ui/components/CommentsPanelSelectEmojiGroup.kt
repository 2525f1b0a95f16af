/*
 * Callback that makes its stored group name the current value of the shared emoji-group state.
 */
package com.selmetec.app.ui.components

import androidx.compose.runtime.MutableState

private class CommentsPanelSelectEmojiGroup(private val name: String, private val emojiGroupState: MutableState<String>) : () -> Unit {
    override fun invoke() {
        emojiGroupState.value = name
    }
}
