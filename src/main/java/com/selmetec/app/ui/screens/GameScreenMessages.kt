package com.selmetec.app.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.selmetec.app.ui.theme.starMuted

/**
 * Muted message shown when the game fails to load, asking for a retry.
 */
private val loadFailedMessage: @Composable ColumnScope.() -> Unit = { Text("游戏加载失败，请稍后重试", color = starMuted, fontSize = 11.sp) }

private val gameClosedMessage: @Composable ColumnScope.() -> Unit = { Text("积分游戏暂未开放", color = starMuted, fontSize = 12.sp) }

/**
 * Betting rules and daily-limit notice; the 16.sp line height spaces out the wrapped 10.sp text.
 */
private val betRulesNotice: @Composable ColumnScope.() -> Unit = { Text("每注消耗对应积分，开奖后按赔率返还。每日有下注上限；理性娱乐，量力而行。", color = starMuted, fontSize = 10.sp, lineHeight = 16.sp) }
