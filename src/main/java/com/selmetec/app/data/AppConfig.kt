/*
 * Minimum and latest versions, a download link and update notes, each with a default.
 */
package com.selmetec.app.data

data class AppConfig(
    val minVersion: String = "1.0.0",
    val latestVersion: String = "1.0.0",
    val downloadUrl: String = "",
    val updateNotes: String = ""
)
