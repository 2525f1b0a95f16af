/*
 * Carries an id, a review status and a message for a publish, each zero or empty by default.
 */
package com.selmetec.app.data

data class PublishResult(val id: Int = 0, val reviewStatus: Int = 0, val message: String = "")
