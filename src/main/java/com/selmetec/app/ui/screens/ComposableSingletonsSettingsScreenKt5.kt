package com.selmetec.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Security
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.selmetec.app.ui.theme.StarAccent

/**
 * This top-level `lambda-2` is separate from the one inside ComposableSingletonsSecurityScreenKt,
 * because the object scope keeps the names apart.
 */
internal val `lambda-2`: @Composable () -> Unit = {
  Icon(Icons.Rounded.Security, contentDescription = null, tint = StarAccent)
}
