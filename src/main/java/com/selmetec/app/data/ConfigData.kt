/*
 * Bundles nested settings objects, a category list and a server time string; every field has a
 * default, so ConfigData() needs no arguments.
 */
package com.selmetec.app.data

data class ConfigData(
    val player: PlayerConfig = PlayerConfig(),
    val theme: ThemeDto = ThemeDto(),
    val site: SiteConfig = SiteConfig(),
    val app: AppConfig = AppConfig(),
    val features: Features = Features(),
    val categories: List<CategoryDto> = emptyList(),
    val serverTime: String = ""
)
