package com.selmetec.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Security
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.selmetec.app.ui.theme.StarAccent

/**
 * The Security icon tinted StarAccent; SettingsSecurityGoldIcon is the same icon in StarGold.
 */
internal val SettingsSecurityIcon: @Composable () -> Unit = {
  Icon(Icons.Rounded.Security, contentDescription = null, tint = StarAccent)
}
