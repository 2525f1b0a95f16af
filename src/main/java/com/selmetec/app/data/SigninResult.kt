/*
 * Carries a sign-in outcome: point total, points awarded, whether signed today, and a message.
 */
package com.selmetec.app.data

data class SigninResult(val points: Int = 0, val awarded: Int = 0, val signedToday: Boolean = false, val message: String = "")
