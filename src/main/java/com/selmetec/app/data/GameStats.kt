/*
 * Groups four integer counters for bets, payout, players and rounds, each starting at zero.
 */
package com.selmetec.app.data

data class GameStats(
    val bets: Int = 0,
    val payout: Int = 0,
    val players: Int = 0,
    val rounds: Int = 0
)
