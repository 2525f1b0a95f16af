package com.selmetec.app.data

/** Body for adding a relation. */
data class RelationRequestBody(
    val username: String,
    val type: String,
)
