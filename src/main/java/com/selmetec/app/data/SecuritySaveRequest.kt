package com.selmetec.app.data

/** Body for setting/updating the security question. */
data class SecuritySaveRequest(
    val question: String,
    val answer: String,
)
