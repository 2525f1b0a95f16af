/*
 * Pairs a question id with an answer string; neither field has a default, so both must be given.
 */
package com.selmetec.app.data

data class QuizAnswerRequest(val questionId: Int, val answer: String)
