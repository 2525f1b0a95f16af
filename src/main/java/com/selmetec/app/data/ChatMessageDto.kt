/*
 * One chat message with content, createdAt string and a mine flag; all fields default.
 */
package com.selmetec.app.data

data class ChatMessageDto(
    val id: Int = 0,
    val content: String = "",
    val createdAt: String = "",
    val mine: Boolean = false,
)
