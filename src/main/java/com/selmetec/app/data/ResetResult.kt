/*
 * Holds a reset outcome as a success flag and a message.
 */
package com.selmetec.app.data

/**
 * With no arguments it reports success with an empty message.
 */
data class ResetResult(
    val ok: Boolean = true,
    val message: String = "",
)
