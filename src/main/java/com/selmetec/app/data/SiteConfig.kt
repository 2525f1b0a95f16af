/*
 * Site settings with defaults; name and logoText share the same default text, while URLs, notice
 * and version default to empty.
 */
package com.selmetec.app.data

data class SiteConfig(
    val name: String = "星幕",
    val tagline: String = "",
    val logoText: String = "星幕",
    val baseUrl: String = "",
    val apiBaseUrl: String = "",
    val notice: String = "",
    val icp: String = "",
    val version: String = ""
)
