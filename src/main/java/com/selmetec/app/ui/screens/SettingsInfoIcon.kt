/*
 * Reusable composable slot that draws the rounded Info icon tinted StarAccent; the null content
 * description marks it decorative.
 */
package com.selmetec.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.selmetec.app.ui.theme.StarAccent

internal val SettingsInfoIcon: @Composable () -> Unit = {
  Icon(Icons.Rounded.Info, contentDescription = null, tint = StarAccent)
}
