/*
 * Callback object that, when invoked, passes the stored comment's userId to the click handler.
 */
package com.selmetec.app.ui.components

import com.selmetec.app.data.CommentDto

private class CommentCardUserClick(private val onUserClick: (Int) -> Unit, private val comment: CommentDto) : () -> Unit {
    override fun invoke(): Unit = onUserClick(comment.userId)
}
