/*
 * Generic outcome with a message and id; ok defaults to true, so an unset instance reads as
 * success.
 */
package com.selmetec.app.data

data class SimpleResult(val ok: Boolean = true, val message: String = "", val id: Int = 0)
