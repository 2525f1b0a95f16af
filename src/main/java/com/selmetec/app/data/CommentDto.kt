package com.selmetec.app.data

/** 评论（含回复、VIP 勋章、点赞踩、置顶） */
data class CommentDto(
    val id: Int = 0,
    val parentId: Int = 0,
    val userId: Int = 0,
    val userName: String = "",
    val avatar: String = "",
    val content: String = "",
    val likeCount: Int = 0,
    val dislikeCount: Int = 0,
    val replyCount: Int = 0,
    val myVote: Int = 0,
    val isPinned: Int = 0,
    val createdAt: String = "",
    val vipBadge: VipBadge? = null,
    val replies: List<CommentDto> = emptyList(),
)
