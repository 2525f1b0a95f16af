/*
 * Shows 登录后点播 in bold at 12 sp with no color set, so it takes the surrounding content color, and
 * it is callable only within a Row.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
internal fun RowScope.PlayerLoginToWatchLabel() {
    Text(
        "登录后点播",
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold
    )
}
