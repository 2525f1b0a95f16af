/*
 * Holds an auth token, its type (Bearer by default), expiry and user.
 */
package com.selmetec.app.data

data class AuthData(
    val token: String = "",
    val tokenType: String = "Bearer",
    val expiresAt: String = "",
    val user: UserDto = UserDto()
)
