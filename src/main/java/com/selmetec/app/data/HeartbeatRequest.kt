/*
 * Pairs a video id with a seconds count; neither field has a default, so both are required.
 */
package com.selmetec.app.data

data class HeartbeatRequest(
    val videoId: Int,
    val seconds: Int
)
