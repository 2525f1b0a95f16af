/*
 * Row-scoped composable drawing bold 11sp 登录 / 注册 text; the RowScope receiver means it only fits
 * Row-scoped content slots.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal val SettingsLoginRegisterLabel: @Composable RowScope.() -> Unit = {
  Text("登录 / 注册", fontSize = 11.sp, fontWeight = FontWeight.Bold)
}
