/*
 * Row-scoped composable drawing 积分中心 at 10sp in StarTextSoft; the receiver restricts it to
 * Row-scoped content slots.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.selmetec.app.ui.theme.StarTextSoft

internal val SettingsPointsCenterLabel: @Composable RowScope.() -> Unit = {
  Text("积分中心", color = StarTextSoft, fontSize = 10.sp)
}
