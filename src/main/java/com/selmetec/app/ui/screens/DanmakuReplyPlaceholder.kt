/*
 * Draws the hint 回复这条弹幕… in starMutedDim at 11 sp, the same color and size as
 * DanmakuInputPlaceholder.
 */
package com.selmetec.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.selmetec.app.ui.theme.starMutedDim

@Composable
internal fun DanmakuReplyPlaceholder() {
    Text(
        "回复这条弹幕…",
        color = starMutedDim,
        fontSize = 11.sp
    )
}
