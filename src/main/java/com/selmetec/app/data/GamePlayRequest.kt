/*
 * Pairs a choice string with an integer bet amount; neither field has a default, so both must be
 * supplied.
 */
package com.selmetec.app.data

data class GamePlayRequest(
    val choice: String,
    val bet: Int
)
