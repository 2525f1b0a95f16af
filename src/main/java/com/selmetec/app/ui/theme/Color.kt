/*
 * Exposes each theme color as a top-level getter that reads StarColors.palette on every access
 * instead of storing a value, so reads follow whichever palette is currently set. The names from
 * starInfo on are aliases for palette fields, plus one derived color.
 */
package com.selmetec.app.ui.theme

import androidx.compose.ui.graphics.Color

// 颜色都根据 StarColors.palette 动态取值。
// 由于 StarColors.palette 是 mutableStateOf，所有读取它的 Composable 都会
// 在切换主题时自动重组，从而拿到新颜色。
val StarBackground: Color get() = StarColors.palette.background
val StarBackgroundSoft: Color get() = StarColors.palette.backgroundSoft
val StarSurface: Color get() = StarColors.palette.surface
val StarSurfaceHigh: Color get() = StarColors.palette.surfaceHigh

val StarAccent: Color get() = StarColors.palette.accent
val StarAccentDeep: Color get() = StarColors.palette.accentDeep
val StarOnAccent: Color get() = StarColors.palette.onAccent
val StarGold: Color get() = StarColors.palette.gold
val StarPink: Color get() = StarColors.palette.pink

val StarText: Color get() = StarColors.palette.text
val StarTextSoft: Color get() = StarColors.palette.textSoft
val StarMuted: Color get() = StarColors.palette.muted
val StarMutedDim: Color get() = StarColors.palette.mutedDim
val StarDanger: Color get() = StarColors.palette.danger
val StarSuccess: Color get() = StarColors.palette.success

/** 当前是否为深色主题 */
val StarIsDark: Boolean get() = StarColors.palette.isDark

// 由调色板派生的附加颜色
val starInfo: Color get() = StarColors.palette.accent
/**
 * Built fresh on each read from mutedDim with its alpha replaced by 0.3 and its red, green and
 * blue kept. An opaque mutedDim becomes 30% opaque.
 */
val starLine: Color get() = StarColors.palette.mutedDim.copy(alpha = 0.3f)
/**
 * Follows the active palette's text color, not a fixed white.
 */
val starWhite: Color get() = StarColors.palette.text
val muted: Color get() = StarColors.palette.muted
val StarSurfaceAlt1: Color get() = StarColors.palette.surfaceHigh
val StarTextPrimary: Color get() = StarColors.palette.text
