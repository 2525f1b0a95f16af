/*
 * Gathers a game's state around its GameConfig, recent GameBet list and GameStats; enabled
 * defaults to false, and only tomorrowCd may be null rather than zero.
 */
package com.selmetec.app.data

data class GameData(
    val enabled: Boolean = false,
    val config: GameConfig = GameConfig(),
    val choices: Map<String, String> = emptyMap(),
    val balance: Int = 0,
    val todayBets: Int = 0,
    val recent: List<GameBet> = emptyList(),
    val stats: GameStats = GameStats(),
    val bonusThreshold: Int = 0,
    val tomorrowCd: Int? = null,
    val todayWin: Int = 0
)
