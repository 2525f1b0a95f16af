/*
 * Holds one game outcome. Every field has a default, so a no-argument instance means no dice, a
 * zero total, zero payout and no win.
 */
package com.selmetec.app.data

data class GamePlayResult(
    val dice: List<Int> = emptyList(),
    val total: Int = 0,
    val result: String = "",
    val resultLabel: String = "",
    val choice: String = "",
    val choiceLabel: String = "",
    val bet: Int = 0,
    val payout: Int = 0,
    val win: Boolean = false,
    val balance: Int = 0,
    val message: String = ""
)
