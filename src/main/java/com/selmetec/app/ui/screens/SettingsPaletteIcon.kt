/*
 * Reusable composable slot that draws the rounded Palette icon tinted StarAccent, decorative
 * because its content description is null.
 */
package com.selmetec.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Palette
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.selmetec.app.ui.theme.StarAccent

internal val SettingsPaletteIcon: @Composable () -> Unit = {
  Icon(Icons.Rounded.Palette, contentDescription = null, tint = StarAccent)
}
