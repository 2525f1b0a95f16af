/*
 * Holds one ranking board with its filter options, province lists and ranked RankItem entries.
 */
package com.selmetec.app.data

/**
 * Defaults give board "watch", an empty province, a 30-day period and empty collections.
 */
data class RankData(
    val board: String = "watch",
    val province: String = "",
    val periodDays: Int = 30,
    val categories: Map<String, String> = emptyMap(),
    val provinces: List<String> = emptyList(),
    val activeProvinces: List<String> = emptyList(),
    val items: List<RankItem> = emptyList()
)
