/*
 * Draws a rounded back arrow tinted starTextSoft, with 返回 as the content description read by
 * accessibility services.
 */
package com.selmetec.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.selmetec.app.ui.theme.starTextSoft

@Composable
internal fun PlayerBackIcon() {
    Icon(Icons.Rounded.ArrowBack, "返回", tint = starTextSoft)
}
