/*
 * Holds a new comment's id and parentId, both defaulting to zero.
 */
package com.selmetec.app.data

data class CommentCreated(val id: Int = 0, val parentId: Int = 0)
