package com.selmetec.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.height
import com.selmetec.app.ui.components.LoadingState

/**
 * Bold "go to login" label for a row-scoped button.
 */
private val lambda1: @Composable RowScope.() -> Unit = { Text("去登录", fontSize = 11.sp, fontWeight = FontWeight.Bold) }

/**
 * Fixed 500.dp height gives the loading placeholder a set size as a lazy list item.
 */
private val lambda2: @Composable LazyItemScope.() -> Unit = { LoadingState(Modifier.height(500.dp)) }
