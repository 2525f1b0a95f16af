/*
 * Supplies the 10 sp starTextSoft label 我的视频 as row content, styled exactly like
 * SettingsEditProfileLabel and differing only in its text.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.selmetec.app.ui.theme.starTextSoft

internal val SettingsMyVideosLabel: @Composable (RowScope.() -> Unit) = {
        Text("我的视频", color = starTextSoft, fontSize = 10.sp)
    }
