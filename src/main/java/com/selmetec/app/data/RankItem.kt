/*
 * Represents one ranked user with position, province, score, reward and a unit string.
 */
package com.selmetec.app.data

data class RankItem(
    val rank: Int = 0,
    val userId: Int = 0,
    val name: String = "",
    val province: String = "",
    val score: Int = 0,
    val reward: Int = 0,
    val unit: String = ""
)
