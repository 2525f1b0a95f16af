/*
 * Pairs a list of comments with a separate total count, both defaulting to empty or zero.
 */
package com.selmetec.app.data

data class CommentListData(
    val items: List<CommentDto> = emptyList(),
    val total: Int = 0
)
