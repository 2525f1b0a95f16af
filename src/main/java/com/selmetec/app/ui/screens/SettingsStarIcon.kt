package com.selmetec.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.StarRate
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.selmetec.app.ui.theme.StarGold

/**
 * This is a package-level name, so it must stay unique in this package.
 */
internal val SettingsStarIcon: @Composable () -> Unit = {
  Icon(Icons.Rounded.StarRate, contentDescription = null, tint = StarGold)
}
