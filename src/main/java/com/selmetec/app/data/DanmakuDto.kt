/*
 * Holds one timed text item with a hex color string and mode, every field defaulted.
 */
package com.selmetec.app.data

data class DanmakuDto(
    val id: Int = 0,
    val time: Double = 0.0,
    val text: String = "",
    val color: String = "#ffffff",
    val mode: String = "scroll"
)
