/*
 * Groups banner videos, sections, shelves, stats and genre names. Each field defaults to an empty
 * list or a new HomeStats, so a no-argument instance is valid.
 */
package com.selmetec.app.data

data class HomeData(
    val banners: List<VideoDto> = emptyList(),
    val sections: List<HomeSection> = emptyList(),
    val shelves: List<Shelf> = emptyList(),
    val stats: HomeStats = HomeStats(),
    val genres: List<String> = emptyList()
)
