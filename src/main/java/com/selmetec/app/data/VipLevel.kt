/*
 * Describes one VIP level as an immutable value with its rights.
 */
package com.selmetec.app.data

data class VipLevel(
    val level: Int = 0,
    val name: String = "",
    val color: String = "",
    val bonus: Int = 0,
    val rights: List<VipRight> = emptyList()
)
