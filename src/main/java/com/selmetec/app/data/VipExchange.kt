/*
 * Holds exchange settings; by default, exchange is disabled, with 30 days and zero costs.
 */
package com.selmetec.app.data

data class VipExchange(
    val enabled: Boolean = false,
    val days: Int = 30,
    val vippCost: Int = 0,
    val vipppCost: Int = 0,
    val packages: List<VipPackage> = emptyList(),
    val blockWhenDaysLeftGte: Int = 0
)
