package com.selmetec.app.ui.theme

import androidx.compose.ui.graphics.Color

// 小写别名：与 Color.kt 的 StarXxx 同为 getter，随主题切换。
// 放在单独的文件里：同一文件中 starAccent 与 StarAccent 的 JVM getter 同名（getStarAccent）会冲突。
val starBackground: Color get() = StarBackground
val starBackgroundSoft: Color get() = StarBackgroundSoft
val starSurface: Color get() = StarSurface
val starSurfaceHigh: Color get() = StarSurfaceHigh
val starAccent: Color get() = StarAccent
val starOnAccent: Color get() = StarOnAccent
val starGold: Color get() = StarGold
val starText: Color get() = StarText
val starTextSoft: Color get() = StarTextSoft
val starMuted: Color get() = StarMuted
val starMutedDim: Color get() = StarMutedDim
val starDanger: Color get() = StarDanger
