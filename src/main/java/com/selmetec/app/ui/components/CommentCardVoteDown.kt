/*
 * Callback object that calls the vote handler with the stored comment's id and -1.
 */
package com.selmetec.app.ui.components

import com.selmetec.app.data.CommentDto

private class CommentCardVoteDown(private val onVote: (Int, Int) -> Unit, private val comment: CommentDto) : () -> Unit {
    override fun invoke(): Unit = onVote(comment.id, -1)
}
