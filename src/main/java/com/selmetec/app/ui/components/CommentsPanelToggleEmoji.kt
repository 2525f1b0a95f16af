/*
 * Callback that flips the shared emoji-panel visibility flag, so each call inverts the current
 * value.
 */
package com.selmetec.app.ui.components

import androidx.compose.runtime.MutableState

private class CommentsPanelToggleEmoji(private val showEmojiState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showEmojiState.value = !showEmojiState.value
    }
}
