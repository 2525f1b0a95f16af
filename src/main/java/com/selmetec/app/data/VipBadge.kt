package com.selmetec.app.data

/** 用户会员徽标信息。 */
data class VipBadge(
    val text: String = "",
    val name: String = "",
    val color: String = "",
)
