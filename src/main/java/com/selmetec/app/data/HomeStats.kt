package com.selmetec.app.data

/** Statistiques de la plateforme. */
data class HomeStats(
    val videos: Int = 0,
    val views: Long = 0,
    val categories: Int = 0,
    val today: Int = 0,
)
