/*
 * Pairs a key and a label with an on flag, all defaulted.
 */
package com.selmetec.app.data

data class VipRight(
    val key: String = "",
    val label: String = "",
    val on: Boolean = false
)
