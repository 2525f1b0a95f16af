/*
 * Request body for account registration, with the username, email and password.
 */
package com.selmetec.app.data

data class RegisterRequest(
    val username: String,
    val email: String,
    val password: String,
)
