/*
 * Generic response wrapper holding a success flag, optional payload, error and meta.
 */
package com.selmetec.app.data

data class ApiEnvelope<T>(
    val ok: Boolean = false,
    val data: T? = null,
    val error: ApiError? = null,
    val meta: Meta? = null
)
