/*
 * Holds one episode's playback data; the defaults describe free episode 1 with play type mp4 and
 * empty URL strings.
 */
package com.selmetec.app.data

data class EpisodeDto(
    val id: Int = 0,
    val episodeNo: Int = 1,
    val title: String = "",
    val duration: Int = 0,
    val isFree: Boolean = true,
    val playType: String = "mp4",
    val streamUrl: String = "",
    val webPlayPath: String = ""
)
