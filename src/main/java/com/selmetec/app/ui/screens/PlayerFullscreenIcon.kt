/*
 * Draws the rounded fullscreen icon in fixed white rather than a theme color, with 全屏播放 as its
 * accessibility description.
 */
package com.selmetec.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Fullscreen
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun PlayerFullscreenIcon() {
    Icon(Icons.Rounded.Fullscreen, "全屏播放", tint = Color.White)
}
