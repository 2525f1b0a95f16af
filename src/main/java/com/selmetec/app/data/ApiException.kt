/*
 * Exception that carries a message and a numeric status code, zero when omitted.
 */
package com.selmetec.app.data

class ApiException(
    override val message: String,
    val statusCode: Int = 0
) : Exception(message)
