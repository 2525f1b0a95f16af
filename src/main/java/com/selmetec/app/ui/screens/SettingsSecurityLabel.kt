/*
 * Row-scoped composable drawing 账号安全 at 10sp in StarTextSoft, usable only where a RowScope content
 * lambda is expected.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.selmetec.app.ui.theme.StarTextSoft

internal val SettingsSecurityLabel: @Composable RowScope.() -> Unit = {
  Text("账号安全", color = StarTextSoft, fontSize = 10.sp)
}
