/*
 * Wraps the list of blocked users, which is empty by default.
 */
package com.selmetec.app.data

data class BlockedUsersData(val items: List<BlockedUserDto> = emptyList())
