/*
 * Draws a danmaku detail's like count as small text inside a row.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import com.selmetec.app.data.DanmakuDetailDto
import com.selmetec.app.ui.theme.StarAccent
import com.selmetec.app.ui.theme.StarTextSoft

internal class DanmakuDialogLikeText(
    private val detail: DanmakuDetailDto
) {
    @Composable
    operator fun RowScope.invoke() {
        // Only a myVote of exactly 1 gets the accent color; 0, -1 or any other value stays soft.
        Text(
            "👍 ${detail.likeCount}",
            color = if (detail.myVote == 1) StarAccent else StarTextSoft,
            fontSize = 12.sp
        )
    }
}
