package com.selmetec.app.data

/** Body for replying to a danmaku. */
data class DanmakuReplyRequest(val content: String)
