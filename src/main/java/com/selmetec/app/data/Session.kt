/*
 * Holds one snapshot of stored session values; any non-blank token counts as logged in.
 */
package com.selmetec.app.data

data class Session(
    val baseUrl: String = defaultBaseUrl(),
    val token: String = "",
    val userId: Long = 0,
    val userName: String = "",
    val userRole: String = "",
    val themeMode: String = "auto",
) {
    val isLoggedIn: Boolean get() = token.isNotBlank()
}
