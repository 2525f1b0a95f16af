package com.selmetec.app.data

/** Response to a relation request, identified by id. */
data class RelationRespondRequest(
    val id: Int,
    val action: String,
)
