/*
 * One conversation entry keyed by peerId; every field defaults to zero, false or empty.
 */
package com.selmetec.app.data

data class ConversationDto(
    val peerId: Int = 0,
    val name: String = "",
    val avatar: String = "",
    val last: String = "",
    val lastAt: String = "",
    val mine: Boolean = false,
    val unread: Int = 0
)
