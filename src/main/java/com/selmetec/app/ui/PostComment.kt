package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

/**
 * id and ep are fixed at construction, so callers pass only the comment text and position.
 */
internal class PostComment(private val viewModel: MainViewModel, private val id: Int, private val ep: Int) : (String, Int) -> Unit {
    override fun invoke(c: String, position: Int) = viewModel.postComment(id, ep, c, position)
}
