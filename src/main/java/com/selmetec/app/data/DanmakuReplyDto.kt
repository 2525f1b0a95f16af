/*
 * Holds one reply's id, user name, content and creation time string, all defaulted.
 */
package com.selmetec.app.data

data class DanmakuReplyDto(
    val id: Int = 0,
    val userName: String = "",
    val content: String = "",
    val createdAt: String = ""
)
