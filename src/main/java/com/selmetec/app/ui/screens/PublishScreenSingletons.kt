/*
 * Holds the publish screen's field labels as shared 11 sp lambdas: a title label naming an
 * 80-character cap and an optional description label.
 */
package com.selmetec.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal object PublishScreenSingletons {
    /**
     * Label states an 80-character title cap; this text enforces nothing.
     */
    internal val titleLabel: @Composable () -> Unit = {
        Text(
            text = "视频标题（最多 80 字）",
            fontSize = 11.sp,
        )
    }

    /**
     * Marked optional in its text; nothing here checks the field.
     */
    internal val descriptionLabel: @Composable () -> Unit = {
        Text(
            text = "简介（可选）",
            fontSize = 11.sp,
        )
    }
}
