package com.selmetec.app.data

/**
 * One VIP plan on offer. rights may be null, unlike VipStatus.rights.
 */
data class VipPlan(
    val name: String = "",
    val priceLabel: String = "",
    val price: Int = 0,
    val days: Int = 0,
    val description: String = "",
    val rights: List<String>? = null
)
