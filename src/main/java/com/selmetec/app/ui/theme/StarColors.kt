package com.selmetec.app.ui.theme

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * 当前生效的主题调色板。
 *
 * 用 [mutableStateOf] 保存，切换主题时所有读它的 @Composable 都会自动重组，
 * 这样直接读 StarXxx 的地方都能即时刷新。
 */
object StarColors {
    /**
     * Defaults to starDark. Assigning an equal palette triggers no recomposition.
     */
    var palette: StarPalette by mutableStateOf(StarThemes.starDark)
    @JvmName("applyPalette") fun setPalette(p: StarPalette) { palette = p }
}
