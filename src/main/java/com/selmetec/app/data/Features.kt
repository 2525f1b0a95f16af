/*
 * Holds feature on/off flags plus a view-mode string; every flag defaults to true and viewMode to
 * "public", so any unset value leaves its feature on.
 */
package com.selmetec.app.data

data class Features(
    val registration: Boolean = true,
    val favorites: Boolean = true,
    val history: Boolean = true,
    val automotive: Boolean = true,
    val upload: Boolean = true,
    val review: Boolean = true,
    val points: Boolean = true,
    val pay: Boolean = true,
    val relations: Boolean = true,
    val rank: Boolean = true,
    val quiz: Boolean = true,
    val egg: Boolean = true,
    val viewMode: String = "public"
)
