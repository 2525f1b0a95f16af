package com.selmetec.app.data

/** 一部影片的完整信息 */
data class VideoDto(
    val id: Int = 0,
    val title: String = "",
    val subtitle: String = "",
    val cover: String = "",
    val backdrop: String = "",
    val year: Int? = null,
    val region: String = "",
    val language: String = "",
    val genres: List<String> = emptyList(),
    val rating: Double = 0.0,
    val quality: String = "HD",
    val views: Long = 0,
    val episodeCount: Int = 0,
    val category: CategoryRef? = null,
    val updatedAt: String? = null,
    val playPath: String = "",
    val description: String? = null,
    val webUrl: String? = null,
    val episodes: List<EpisodeDto>? = null,
    val related: List<VideoDto>? = null,
    /** 当前用户的观看进度。 */
    val positionSeconds: Int = 0,
    val durationSeconds: Int = 0,
    val progress: Int = 0,
    val watchedAt: String? = null,
    val favoritedAt: String? = null,
    /** 审核状态，默认 1。 */
    val reviewStatus: Int = 1,
    /** 审核备注。 */
    val reviewNote: String = "",
    /** 代币价格。 */
    val payPoints: Int = 0,
    /** 包限天数。 */
    val payDays: Int = 0,
    /** 当前用户对本片的权限。 */
    val access: PayAccess? = null,
    /** 影片锁定标记。 */
    val locked: Boolean = false,
)
