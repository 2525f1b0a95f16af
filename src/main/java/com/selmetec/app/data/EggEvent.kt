/*
 * Holds an event id, title and points; only the title has a non-empty default.
 */
package com.selmetec.app.data

data class EggEvent(val eventId: Int = 0, val title: String = "彩蛋", val points: Int = 0)
