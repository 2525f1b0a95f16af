/*
 * Records one points change: the delta, the balance after it, and reason, label, note and
 * creation-time strings.
 */
package com.selmetec.app.data

data class PointLogDto(
    val id: Int = 0,
    val delta: Int = 0,
    val balanceAfter: Int = 0,
    val reason: String = "",
    val label: String = "",
    val note: String = "",
    val createdAt: String = "",
)
