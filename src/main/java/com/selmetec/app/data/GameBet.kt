/*
 * Records one bet's choice, stake, dice and total, result and payout, each defaulting to empty or
 * zero.
 */
package com.selmetec.app.data

data class GameBet(
    val id: Int = 0,
    val choice: String = "",
    val bet: Int = 0,
    val dice: List<Int> = emptyList(),
    val total: Int = 0,
    val result: String = "",
    val payout: Int = 0,
    val createdAt: String = ""
)
