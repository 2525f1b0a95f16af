package com.selmetec.app.data

/**
 * Another user's public page as the viewer sees it. friendStatus is "friends", "out" (request
 * sent), "in" (request received) or "none".
 */
data class UserProfileDto(
    val id: Int = 0,
    val name: String = "",
    val avatar: String = "",
    val bio: String = "",
    val friendStatus: String = "none",
    val friendshipId: Int = 0,
    val blockedMe: Boolean = false,
    val blockedByMe: Boolean = false,
    val isMe: Boolean = false,
    val loggedIn: Boolean = false
)
