package com.selmetec.app.data

/** 兑换结果 */
data class VipExchangeResult(
    val code: String = "",
    val cost: Int = 0,
    val days: Int = 0,
    val level: Int = 0,
    val name: String = "",
    val balance: Int = 0
)
