/*
 * Shows 返回影片详情 in starText at 11 sp; the RowScope receiver limits callers to Row content, though
 * the body uses no Row features.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.selmetec.app.ui.theme.starText

@Composable
internal fun RowScope.PlayerBackToDetailLabel() {
    Text(
        "返回影片详情",
        color = starText,
        fontSize = 11.sp
    )
}
