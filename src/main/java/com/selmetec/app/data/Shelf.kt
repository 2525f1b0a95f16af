/*
 * Groups videos under an id, title and slug, with every field defaulted.
 */
package com.selmetec.app.data

data class Shelf(val id: Int = 0, val title: String = "", val slug: String = "", val videos: List<VideoDto> = emptyList())
