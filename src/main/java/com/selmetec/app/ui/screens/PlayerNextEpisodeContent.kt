/*
 * Emits a 14 dp play icon, a 3 dp gap and the bold 9 sp label 下一集 as consecutive children, so the
 * caller's Row lays them out left to right.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun RowScope.PlayerNextEpisodeContent() {
    // A null content description marks the icon as decorative, so screen readers announce only the
    // 下一集 text.
    Icon(
        Icons.Rounded.PlayArrow,
        contentDescription = null,
        modifier = Modifier.size(14.dp)
    )
    Spacer(Modifier.width(3.dp))
    Text(
        "下一集",
        fontSize = 9.sp,
        fontWeight = FontWeight.Bold
    )
}
