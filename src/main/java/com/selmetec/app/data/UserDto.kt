package com.selmetec.app.data

/**
 * Every field has a default, so UserDto() is a blank user. id is a Long because SessionStore keeps
 * it under a long preference key.
 */
data class UserDto(
    val id: Long = 0,
    val username: String = "",
    val displayName: String = "",
    val email: String = "",
    val role: String = "",
    val avatar: String = "",
    val bio: String = "",
    val points: Int = 0,
    val vip: VipStatus? = null
)
