/*
 * Describes one unlocked video: id, title, cover, expiry text and points paid.
 */
package com.selmetec.app.data

data class UnlockDto(
    val videoId: Int = 0,
    val title: String = "",
    val cover: String = "",
    val expiresAt: String = "",
    val pointsPaid: Int = 0
)
