/*
 * Wraps a single saved flag, which is false when no value is given.
 */
package com.selmetec.app.data

data class HistoryResult(
    val saved: Boolean = false
)
