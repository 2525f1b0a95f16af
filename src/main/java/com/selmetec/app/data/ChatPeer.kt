/*
 * Chat peer with id, name and avatar, defaulting to zero and empty strings.
 */
package com.selmetec.app.data

data class ChatPeer(
    val id: Int = 0,
    val name: String = "",
    val avatar: String = "",
)
