/*
 * Tells whether the quiz is blocked and until nextAt; days defaults to 30.
 */
package com.selmetec.app.data

data class QuizStatus(val blocked: Boolean = false, val nextAt: String = "", val days: Int = 30)
