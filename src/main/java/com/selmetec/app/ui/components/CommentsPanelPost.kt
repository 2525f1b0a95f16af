/*
 * Submit action for the comments panel. It posts non-blank text with the reply target's id, or 0
 * when there is none, then empties the text, drops the reply target and hides the emoji panel.
 */
package com.selmetec.app.ui.components

import androidx.compose.runtime.MutableState
import com.selmetec.app.data.CommentDto

private class CommentsPanelPost(private val onPost: (String, Int) -> Unit, private val textState: MutableState<String>, private val replyToState: MutableState<CommentDto?>, private val showEmojiState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        // Whitespace-only text counts as blank, so nothing is posted and no state is cleared.
        if (textState.value.isBlank()) return
        // A top-level comment is posted with parent id 0
        onPost(textState.value, replyToState.value?.id ?: 0)
        textState.value = ""
        replyToState.value = null
        showEmojiState.value = false
    }
}
