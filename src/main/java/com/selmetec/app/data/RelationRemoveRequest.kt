package com.selmetec.app.data

/** Delete request */
data class RelationRemoveRequest(val id: Int)
