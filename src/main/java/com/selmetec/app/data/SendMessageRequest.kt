package com.selmetec.app.data

/** Body for sending a message. */
data class SendMessageRequest(
    val userId: Int,
    val content: String,
)
