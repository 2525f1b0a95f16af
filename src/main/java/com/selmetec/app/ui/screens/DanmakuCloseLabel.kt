/*
 * Shows the fixed text 关闭 (close) in the starMuted theme color; the RowScope receiver means only
 * Row content can call it.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.selmetec.app.ui.theme.starMuted

@Composable
internal fun RowScope.DanmakuCloseLabel() {
    Text("关闭", color = starMuted)
}
