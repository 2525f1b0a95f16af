/*
 * Draws the hint text 发条弹幕… in starMutedDim at 11 sp, and takes no parameters or receiver.
 */
package com.selmetec.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.selmetec.app.ui.theme.starMutedDim

@Composable
internal fun DanmakuInputPlaceholder() {
    Text("发条弹幕…", color = starMutedDim, fontSize = 11.sp)
}
