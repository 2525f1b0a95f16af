package com.selmetec.app.data

/** Section de la page d'accueil : clé, titre et vidéos. */
data class HomeSection(
    val key: String = "",
    val title: String = "",
    val videos: List<VideoDto> = emptyList(),
)
