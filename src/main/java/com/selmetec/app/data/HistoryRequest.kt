/*
 * Names a video and an episode with a position and a duration, all of them required integers.
 */
package com.selmetec.app.data

data class HistoryRequest(
    val videoId: Int,
    val episodeId: Int,
    val position: Int,
    val duration: Int
)
