/*
 * One blocked user: id, name, avatar and a blockedByMe flag.
 */
package com.selmetec.app.data

data class BlockedUserDto(
    val id: Int = 0,
    val name: String = "",
    val avatar: String = "",
    val blockedByMe: Boolean = false
)
