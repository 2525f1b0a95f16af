/*
 * Keeps one composable lambda for an 11 sp text label, created once when the object is first used.
 */
package com.selmetec.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal object ProfileScreenSingletons {
    internal val bioLabel: @Composable () -> Unit = {
        Text(
            text = "个性签名（最多 60 字）",
            fontSize = 11.sp,
        )
    }
}
