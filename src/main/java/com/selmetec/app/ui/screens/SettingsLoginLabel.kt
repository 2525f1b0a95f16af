/*
 * Supplies the bold 11 sp label 登录 / 注册 as row content; no color is passed, so Text falls back to
 * the style or LocalContentColor around it.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal val SettingsLoginLabel: @Composable (RowScope.() -> Unit) = {
        Text("登录 / 注册", fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }
