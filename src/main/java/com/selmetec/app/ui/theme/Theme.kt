/*
 * Builds the app's Material 3 theme from the palette that StarColors exposes. SelmeTecTheme reads
 * that palette and uses its isDark flag to choose a dark or light color scheme. It then hands that
 * scheme, plus a type scale from starTypography, to MaterialTheme for the composable content. The
 * palette's serifHeadings flag only switches the display, headline and title font; body and label
 * styles use sans-serif either way.
 */
package com.selmetec.app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Maps the active [StarPalette] to the Material color scheme + typography. */
@Composable
fun SelmeTecTheme(content: @Composable () -> Unit) {
    // Both color schemes and the typography flag come from this one palette read, so colors and
    // fonts stay consistent with each other.
    val palette = StarColors.palette

    // Color roles not passed here, such as onTertiary, keep darkColorScheme's built-in defaults.
    // In this branch, primaryContainer text uses palette.text, and secondaryContainer is the
    // accent at 16% alpha.
    val colorScheme = if (palette.isDark) {
        darkColorScheme(
            primary = palette.accent,
            onPrimary = palette.onAccent,
            primaryContainer = palette.accentDeep,
            onPrimaryContainer = palette.text,
            secondary = palette.gold,
            onSecondary = palette.background,
            secondaryContainer = palette.accent.copy(alpha = 0.16f),
            onSecondaryContainer = palette.accent,
            tertiary = palette.pink,
            background = palette.background,
            onBackground = palette.text,
            surface = palette.surface,
            onSurface = palette.text,
            surfaceVariant = palette.surfaceHigh,
            onSurfaceVariant = palette.textSoft,
            surfaceTint = palette.accent,
            error = palette.danger,
            onError = palette.background,
            outline = palette.mutedDim,
        )
    } else {
        // This branch sets the same roles as the dark branch, but four differ. onPrimaryContainer
        // uses onAccent, onSecondary uses backgroundSoft, onError uses onAccent, and the
        // secondaryContainer tint drops to 14% alpha.
        lightColorScheme(
            primary = palette.accent,
            onPrimary = palette.onAccent,
            primaryContainer = palette.accentDeep,
            onPrimaryContainer = palette.onAccent,
            secondary = palette.gold,
            onSecondary = palette.backgroundSoft,
            secondaryContainer = palette.accent.copy(alpha = 0.14f),
            onSecondaryContainer = palette.accent,
            tertiary = palette.pink,
            background = palette.background,
            onBackground = palette.text,
            surface = palette.surface,
            onSurface = palette.text,
            surfaceVariant = palette.surfaceHigh,
            onSurfaceVariant = palette.textSoft,
            surfaceTint = palette.accent,
            error = palette.danger,
            onError = palette.onAccent,
            outline = palette.mutedDim,
        )
    }

    // Components inside content read these values through MaterialTheme.colorScheme and
    // MaterialTheme.typography.
    MaterialTheme(
        colorScheme = colorScheme,
        typography = starTypography(serif = palette.serifHeadings),
        content = content,
    )
}

/**
 * Styles not listed below, such as displayMedium, headlineSmall, titleSmall and labelSmall, keep
 * Typography's defaults. They therefore ignore the serif choice.
 */
private fun starTypography(serif: Boolean): Typography {
    val heading = if (serif) FontFamily.Serif else FontFamily.SansSerif
    val body = FontFamily.SansSerif
    // Larger styles get tighter negative letter spacing and a line height close to the font size,
    // for example 52sp text on 54sp lines with -1.5sp spacing. Body text gets about 1.5x line
    // height (15sp on 23sp). Label styles set no line height.
    return Typography(
        displayLarge = TextStyle(
            fontFamily = heading, fontWeight = FontWeight.Black,
            fontSize = 52.sp, lineHeight = 54.sp, letterSpacing = (-1.5).sp
        ),
        headlineLarge = TextStyle(
            fontFamily = heading, fontWeight = FontWeight.Black,
            fontSize = 34.sp, lineHeight = 38.sp, letterSpacing = (-1).sp
        ),
        headlineMedium = TextStyle(
            fontFamily = heading, fontWeight = FontWeight.Bold,
            fontSize = 26.sp, lineHeight = 30.sp, letterSpacing = (-0.6).sp
        ),
        titleLarge = TextStyle(
            fontFamily = heading, fontWeight = FontWeight.Bold,
            fontSize = 20.sp, lineHeight = 24.sp, letterSpacing = (-0.3).sp
        ),
        titleMedium = TextStyle(
            fontFamily = heading, fontWeight = FontWeight.SemiBold,
            fontSize = 16.sp, lineHeight = 20.sp
        ),
        bodyLarge = TextStyle(
            fontFamily = body, fontSize = 15.sp, lineHeight = 23.sp
        ),
        bodyMedium = TextStyle(
            fontFamily = body, fontSize = 13.sp, lineHeight = 20.sp
        ),
        bodySmall = TextStyle(
            fontFamily = body, fontSize = 11.sp, lineHeight = 16.sp
        ),
        labelLarge = TextStyle(
            fontFamily = body, fontWeight = FontWeight.Bold,
            fontSize = 13.sp
        ),
        labelMedium = TextStyle(
            fontFamily = body, fontWeight = FontWeight.SemiBold,
            fontSize = 11.sp, letterSpacing = 0.6.sp
        ),
    )
}
