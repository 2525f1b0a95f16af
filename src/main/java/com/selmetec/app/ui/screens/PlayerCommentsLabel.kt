/*
 * Shows 评论 in starTextSoft at 10 sp; because it is declared on RowScope, it must be called from
 * inside a Row.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.selmetec.app.ui.theme.starTextSoft

@Composable
internal fun RowScope.PlayerCommentsLabel() {
    Text("评论", color = starTextSoft, fontSize = 10.sp)
}
