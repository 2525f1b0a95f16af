/*
 * Callback that sets the shared reply-target state to null, so CommentsPanelPost then posts with
 * parent id 0.
 */
package com.selmetec.app.ui.components

import androidx.compose.runtime.MutableState
import com.selmetec.app.data.CommentDto

private class CommentsPanelClearReply (private val replyToState: MutableState<CommentDto?>) : () -> Unit {
    override fun invoke() {
        replyToState.value = null
    }
}
