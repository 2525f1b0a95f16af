/*
 * Carries just a video id, which has no default and must be given.
 */
package com.selmetec.app.data

data class FavoriteRequest(val videoId: Int)
