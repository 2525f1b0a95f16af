/*
 * Claim outcome whose ok flag defaults to true, plus message, points and balance.
 */
package com.selmetec.app.data

data class ClaimResult(
    val ok: Boolean = true,
    val message: String = "",
    val points: Int = 0,
    val balance: Int = 0,
)
