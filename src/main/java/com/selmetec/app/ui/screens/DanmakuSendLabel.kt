/*
 * Shows 发送 (send) at 11 sp with no color set, so Text falls back to the style or ambient content
 * color.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

@Composable
internal fun RowScope.DanmakuSendLabel() {
    Text("发送", fontSize = 11.sp)
}
