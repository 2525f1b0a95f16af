/*
 * Shows 回复 (reply) in starAccent; the RowScope receiver means only Row content can call it.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.selmetec.app.ui.theme.starAccent

@Composable
internal fun RowScope.DanmakuReplyLabel() {
    Text("回复", color = starAccent)
}
