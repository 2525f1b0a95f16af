/*
 * Holds a database flag and a time string, which default to false and empty.
 */
package com.selmetec.app.data

data class HealthData(
    val database: Boolean = false,
    val time: String = ""
)
