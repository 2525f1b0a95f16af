package com.selmetec.app.data

/** The user's secret question for recovery. */
data class SecurityQuestionData(
    val question: String = "",
)
