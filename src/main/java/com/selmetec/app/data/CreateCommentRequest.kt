package com.selmetec.app.data

/**
 * Only content is required; episodeNo and parentId default to 0 when omitted.
 */
data class CreateCommentRequest(
    val content: String,
    val episodeNo: Int = 0,
    val parentId: Int = 0
)
