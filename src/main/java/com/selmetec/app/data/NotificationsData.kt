/*
 * Pairs a notification list with an unread count; defaults are empty and zero.
 */
package com.selmetec.app.data

data class NotificationsData(
    val items: List<NotificationDto> = emptyList(),
    val unread: Int = 0,
)
