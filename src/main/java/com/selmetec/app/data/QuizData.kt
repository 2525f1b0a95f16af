/*
 * Holds a blocked flag with a message and next time, a day count defaulting to 30, and an optional
 * question.
 */
package com.selmetec.app.data

data class QuizData(
    val blocked: Boolean = false,
    val message: String = "",
    val nextAt: String = "",
    val days: Int = 30,
    val question: QuizQuestion? = null,
)
