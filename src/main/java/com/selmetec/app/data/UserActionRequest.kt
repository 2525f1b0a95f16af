package com.selmetec.app.data

/**
 * Body of block, unblock and friends/remove: only the target user's id.
 */
data class UserActionRequest(val userId: Int)
