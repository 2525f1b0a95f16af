/*
 * Wraps a single integer vote value, which must be given because it has no default.
 */
package com.selmetec.app.data

data class VoteRequest(val value: Int)
