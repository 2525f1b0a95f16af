/*
 * Pairs conversation entries with a separate unread count, defaulting to an empty list and zero.
 */
package com.selmetec.app.data

data class ConversationsData(
    val items: List<ConversationDto> = emptyList(),
    val unread: Int = 0
)
