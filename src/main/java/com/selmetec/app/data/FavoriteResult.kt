/*
 * Pairs a video id with its favorited flag, which defaults to false.
 */
package com.selmetec.app.data

data class FavoriteResult(val videoId: Int = 0, val favorited: Boolean = false)
