package com.selmetec.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Security
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.selmetec.app.ui.theme.StarGold

/**
 * This uses the same Security icon as SettingsSecurityIcon, but tinted StarGold, so the two are not
 * interchangeable.
 */
internal val SettingsSecurityGoldIcon: @Composable () -> Unit = {
  Icon(Icons.Rounded.Security, contentDescription = null, tint = StarGold)
}
