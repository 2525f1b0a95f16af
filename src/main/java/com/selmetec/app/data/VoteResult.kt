/*
 * Holds like and dislike counts plus myVote, each defaulting to zero.
 */
package com.selmetec.app.data

data class VoteResult(
    val likeCount: Int = 0,
    val dislikeCount: Int = 0,
    val myVote: Int = 0
)
