package com.selmetec.app.data

/**
 * One points-for-days exchange package.
 */
data class VipPackage(
    val points: Int = 0,
    val days: Int = 0
)
