/*
 * Pairs an event id with a video id; neither has a default.
 */
package com.selmetec.app.data

data class EggClaimRequest(val eventId: Int, val videoId: Int)
