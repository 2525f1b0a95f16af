/*
 * Supplies the 10 sp starTextSoft label 编辑资料 as row content, kept in one top-level value that
 * every use shares.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.selmetec.app.ui.theme.starTextSoft

internal val SettingsEditProfileLabel: @Composable (RowScope.() -> Unit) = {
        Text("编辑资料", color = starTextSoft, fontSize = 10.sp)
    }
