/*
 * Keeps one shared lambda that shows an 11 sp label naming three query forms: username, nickname
 * or user ID.
 */
package com.selmetec.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal object RelationsScreenSingletons {
    internal val userQueryLabel: @Composable () -> Unit = {
        Text(
            text = "用户名 / 昵称 / 用户 ID",
            fontSize = 11.sp,
        )
    }
}
