package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

/**
 * id and ep are fixed at construction, so callers pass only the comment text and the parent comment id.
 */
internal class PostComment(private val viewModel: MainViewModel, private val id: Int, private val ep: Int) : (String, Int) -> Unit {
    override fun invoke(content: String, parentId: Int) = viewModel.postComment(id, ep, content, parentId)
}
