/*
 * Holds a danmaku item's author, like and dislike counts, myVote, isMine flag and replies; every
 * field defaults, so partial data still builds.
 */
package com.selmetec.app.data

data class DanmakuDetailDto(
    val id: Int = 0,
    val text: String = "",
    val userId: Int = 0,
    val userName: String = "",
    val likeCount: Int = 0,
    val dislikeCount: Int = 0,
    val myVote: Int = 0,
    val isMine: Boolean = false,
    val replies: List<DanmakuReplyDto> = emptyList()
)
