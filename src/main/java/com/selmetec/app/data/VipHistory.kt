/*
 * Records one VIP history entry as an immutable value, and it keeps timestamps as plain strings.
 */
package com.selmetec.app.data

/**
 * type defaults to "vip"; every other field defaults to zero or empty.
 */
data class VipHistory(
    val id: Int = 0,
    val code: String = "",
    val type: String = "vip",
    val level: Int = 0,
    val name: String = "",
    val days: Int = 0,
    val points: Int = 0,
    val status: Int = 0,
    val usedAt: String = "",
    val createdAt: String = "",
    val expireAt: String = ""
)
