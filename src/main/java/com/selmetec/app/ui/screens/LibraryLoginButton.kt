package com.selmetec.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Login
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Button content: login icon, 5.dp gap, then a "log in / register" label. The icon has no content
 * description because the text already names the action.
 */
private val loginButtonContent: @Composable RowScope.() -> Unit = { Icon(Icons.Rounded.Login, null, Modifier.height(16.dp)); Spacer(Modifier.width(5.dp)); Text("登录 / 注册", fontSize = 12.sp, fontWeight = FontWeight.Bold) }
