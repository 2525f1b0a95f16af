package com.selmetec.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

/**
 * Label asking the user to enter the new password a second time.
 */
private val repeatPasswordLabel: @Composable () -> Unit = { Text("再输一次新密码", fontSize = 11.sp) }
