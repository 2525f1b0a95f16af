package com.selmetec.app.ui.screens

/**
 * The comment id and vote are discarded; it only returns Unit.
 */
internal object NoOpVoteComment : (Int, Int) -> Unit {
    override fun invoke(commentId: Int, value: Int) = Unit
}
