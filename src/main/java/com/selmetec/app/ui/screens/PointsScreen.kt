package com.selmetec.app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.selmetec.app.UiState
import com.selmetec.app.ui.components.EmptyState
import com.selmetec.app.ui.components.MemberPage
import com.selmetec.app.ui.theme.StarAccent

@Composable
fun PointsScreen(
    state: UiState,
    onBack: () -> Unit,
    onLoad: (Int) -> Unit,
    onSignin: () -> Unit,
    onQuiz: () -> Unit,
    onRank: () -> Unit,
    onRelations: () -> Unit,
    onSecurity: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on Unit, this runs once each time the screen enters composition, not on recomposition.
    // So it always restarts at page 1.
    LaunchedEffect(Unit) { onLoad(1) }
    val p = state.points
    MemberPage(
        eyebrow = "WALLET",
        title = "我的积分",
        onBack = onBack,
    ) {
        when {
            // The spinner shows only on a first load with no data yet. A reload while points
            // already exist keeps the old content on screen.
            state.pointsLoading && p == null -> {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 60.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    CircularProgressIndicator(color = StarAccent, strokeWidth = 2.dp)
                }
            }
            // This branch covers a finished load that produced no points. Retry asks for page 1
            // again.
            p == null -> {
                EmptyState(
                    title = "还没加载到积分",
                    desc = "登录后即可查看余额与流水",
                    actionLabel = "重试",
                    onAction = { onLoad(1) },
                )
            }
            else -> {
                com.selmetec.app.ui.components.MemberCard(
                    title = null,
                    desc = null,
                ) { headerContent(p, onSignin, state, onQuiz, onRank, onRelations, onSecurity) }
                // 我解锁的付费影片区块
                if (p.unlocks.isNotEmpty()) {
                    // The gap sits inside the check so no stray spacing appears when there are no
                    // unlocks.
                    Spacer(Modifier.height(14.dp))
                    com.selmetec.app.ui.components.MemberCard(
                        title = "我解锁的付费影片",
                        desc = "有效期内不限次数观看",
                    ) { unlockedContent(p) }
                }
                Spacer(Modifier.height(14.dp))
                // The subtitle comes from the loaded page, for example page 2 of 5 with 48 records
                // in total.
                com.selmetec.app.ui.components.MemberCard(
                    title = "积分流水",
                    desc = "第 ${p.page} / ${p.pages} 页 · 共 ${p.total} 条",
                ) { flowContent(p, onLoad) }
            }
        }
    }
}
