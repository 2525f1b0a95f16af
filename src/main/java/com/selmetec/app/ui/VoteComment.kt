/*
 * Passes commentId and value unchanged to the view model's voteComment.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

internal class VoteComment(private val viewModel: MainViewModel) : (Int, Int) -> Unit {
    override fun invoke(commentId: Int, value: Int) = viewModel.voteComment(commentId, value)
}
