/*
 * Carries a pending friend's two ids, name, avatar and bio, each with an empty or zero default.
 */
package com.selmetec.app.data

data class PendingFriendDto(
    val id: Int = 0,
    val userId: Int = 0,
    val name: String = "",
    val avatar: String = "",
    val bio: String = "",
)
