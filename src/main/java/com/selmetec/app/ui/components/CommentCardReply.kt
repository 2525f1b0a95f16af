/*
 * Callback object that, when invoked, passes its stored comment to the reply handler.
 */
package com.selmetec.app.ui.components

import com.selmetec.app.data.CommentDto

private class CommentCardReply(private val onReply: (CommentDto) -> Unit, private val comment: CommentDto) : () -> Unit {
    override fun invoke(): Unit = onReply(comment)
}
