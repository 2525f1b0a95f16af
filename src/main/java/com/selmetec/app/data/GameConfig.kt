/*
 * Holds game limits whose defaults are min 10, max 500, daily 2000, with tripleEnabled true.
 */
package com.selmetec.app.data

data class GameConfig(
    val min: Int = 10,
    val max: Int = 500,
    val daily: Int = 2000,
    val payout: Int = 200,
    val triple: Int = 800,
    val tripleEnabled: Boolean = true
)
