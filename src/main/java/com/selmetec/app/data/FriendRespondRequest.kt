/*
 * Pairs a request id with an action string, which is not validated here.
 */
package com.selmetec.app.data

data class FriendRespondRequest(
    val id: Int,
    val action: String
)
