/*
 * Draws the same rounded back arrow as PlayerBackIcon, tinted fixed white instead of starTextSoft,
 * with 返回 as its accessibility description.
 */
package com.selmetec.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun PlayerOverlayBackIcon() {
    Icon(Icons.Rounded.ArrowBack, "返回", tint = Color.White)
}
