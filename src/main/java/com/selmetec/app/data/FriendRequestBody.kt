/*
 * Carries only the user id that a friend request names.
 */
package com.selmetec.app.data

data class FriendRequestBody(
    val userId: Int
)
