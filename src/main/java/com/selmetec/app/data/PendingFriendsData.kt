/*
 * Wraps a list of pending friend entries, which is empty by default.
 */
package com.selmetec.app.data

data class PendingFriendsData(val items: List<PendingFriendDto> = emptyList())
