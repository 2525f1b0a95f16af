package com.selmetec.app.data

// ── Notifications ──

data class NotificationDto(
    val id: Int = 0,
    val type: String = "",
    val label: String = "",
    val message: String = "",
    val actorName: String = "",
    val videoId: Int = 0,
    val commentId: Int = 0,
    val isRead: Int = 0,
    val createdAt: String = "",
)
