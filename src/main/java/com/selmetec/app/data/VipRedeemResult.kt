/*
 * Holds the outcome of a redemption; every field has a default, and the nested VipStatus may be
 * null.
 */
package com.selmetec.app.data

data class VipRedeemResult(
    val type: String = "vip",
    val points: Int = 0,
    val level: Int = 0,
    val name: String = "",
    val expireAt: String = "",
    val balance: Int = 0,
    val vip: VipStatus? = null
)
