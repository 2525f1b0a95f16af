/*
 * Holds one quiz question with its hint and the points it is worth.
 */
package com.selmetec.app.data

data class QuizQuestion(
    val id: Int = 0,
    val question: String = "",
    val hint: String = "",
    val points: Int = 0
)
