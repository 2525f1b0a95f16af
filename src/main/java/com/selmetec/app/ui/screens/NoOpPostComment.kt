package com.selmetec.app.ui.screens

/**
 * Ignores both the comment text and the parent comment id passed in.
 */
internal object NoOpPostComment : (String, Int) -> Unit {
    override fun invoke(content: String, parentId: Int) {}
}
