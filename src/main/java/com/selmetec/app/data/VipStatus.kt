/*
 * Describes a level with its name, color, bonus, right strings, expiry and remaining days.
 */
package com.selmetec.app.data

data class VipStatus(
    val level: Int = 0,
    val name: String = "",
    val color: String = "",
    val bonus: Int = 0,
    val rights: List<String> = emptyList(),
    val expireAt: String = "",
    val daysLeft: Int = 0
)
