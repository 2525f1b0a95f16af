/*
 * Holds a single composable lambda that draws a fixed 11 sp text label, shared by every caller.
 */
package com.selmetec.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal object QuizScreenSingletons {
    internal val answerLabel: @Composable () -> Unit = {
        Text(
            text = "你的答案",
            fontSize = 11.sp,
        )
    }
}
