package com.selmetec.app.data

/** Whether the current user has a security question, and which one. */
data class SecurityData(
    val hasQuestion: Boolean = false,
    val question: String = "",
    val setAt: String = "",
)
