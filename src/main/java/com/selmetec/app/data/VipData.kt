/*
 * Gathers the VIP-related values into one immutable value object, and every field has a default.
 */
package com.selmetec.app.data

/**
 * Only vip defaults to null; the lists default to empty and exchange to a default VipExchange.
 */
data class VipData(
    val enabled: Boolean = false,
    val vip: VipStatus? = null,
    val levels: List<VipLevel> = emptyList(),
    val balance: Int = 0,
    val exchange: VipExchange = VipExchange(),
    val note: String = "",
    val history: List<VipHistory> = emptyList(),
    val plans: List<VipPlan> = emptyList()
)
