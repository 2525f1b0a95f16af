package com.selmetec.app.data

/** Payload to send a danmaku. */
data class SendDanmakuRequest(
    val content: String,
    val episodeNo: Int,
    val time: Double,
    val color: String,
    val mode: String,
)
