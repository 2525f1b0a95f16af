/*
 * Reports the outcome of one answer: correctness, points, balance, a message and any block with
 * its nextAt.
 */
package com.selmetec.app.data

data class QuizResult(
    val correct: Boolean = false,
    val points: Int = 0,
    val balance: Int = 0,
    val message: String = "",
    val blocked: Boolean = false,
    val nextAt: String = ""
)
