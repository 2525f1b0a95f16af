package com.selmetec.app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * 一套主题对应的所有颜色。
 * 通过 StarXxx 系列访问器取到"当前主题色"。
 */
data class StarPalette(
    /** 整个 App 是否为深色调 */
    val isDark: Boolean,

    // ── 背景 / 表面 ──────────────────────────────
    val background: Color,
    val backgroundSoft: Color,
    val surface: Color,
    val surfaceHigh: Color,

    // ── 主色 / 强调色 ────────────────────────────
    val accent: Color,
    val accentDeep: Color,
    val onAccent: Color,
    val gold: Color,
    val pink: Color,

    // ── 文字 ────────────────────────────────────
    val text: Color,
    val textSoft: Color,
    val muted: Color,
    val mutedDim: Color,

    // ── 状态 / 其它 ─────────────────────────────
    val danger: Color,
    val success: Color,

    /** 是否启用衬线字体 */
    val serifHeadings: Boolean = false
)
