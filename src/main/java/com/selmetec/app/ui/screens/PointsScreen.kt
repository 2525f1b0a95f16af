/*
 * Draws the member points wallet from a shared UiState and hands every tap back through callbacks,
 * so loading, sign-in and navigation happen outside this code. The top-level composable asks for
 * ledger page 1 when it enters composition, then shows one of three branches: a spinner, an empty
 * state with retry, or the loaded cards. The loaded PointsData flows into three private helpers
 * that draw the balance header, the unlocked videos and the paged ledger. Paging only calls onLoad
 * with a page number, and new data reaches the screen only through a later state.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selmetec.app.UiState
import com.selmetec.app.data.PointsData
import com.selmetec.app.ui.components.EmptyState
import com.selmetec.app.ui.components.MemberAction
import com.selmetec.app.ui.components.MemberCard
import com.selmetec.app.ui.components.MemberPage
import com.selmetec.app.ui.components.MemberRow
import com.selmetec.app.ui.components.shortTime
import com.selmetec.app.ui.theme.StarAccent
import com.selmetec.app.ui.theme.StarDanger
import com.selmetec.app.ui.theme.StarGold
import com.selmetec.app.ui.theme.StarMuted
import com.selmetec.app.ui.theme.StarText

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
    // Keyed on Unit, this runs once each time the screen enters composition and not on
    // recomposition, so state changes do not retrigger it; returning to the screen with data
    // already cached still requests page 1 again.
    LaunchedEffect(Unit) { onLoad(1) }
    val p = state.points
    MemberPage(
        eyebrow = "WALLET",
        title = "我的积分",
        onBack = onBack,
    ) {
        when {
            // The spinner needs both conditions, so a reload while data is already present keeps
            // showing the old cards instead of blanking them.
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
            // Reached when loading has finished with no data, for example after a failed load;
            // retry asks for page 1 again.
            p == null -> {
                EmptyState(
                    title = "还没加载到积分",
                    desc = "登录后即可查看余额与流水",
                    actionLabel = "重试",
                    onAction = { onLoad(1) },
                )
            }
            else -> {
                MemberCard(
                    title = null,
                    desc = null,
                ) { headerContent(p, onSignin, state, onQuiz, onRank, onRelations, onSecurity) }
                // 我解锁的付费影片区块
                if (p.unlocks.isNotEmpty()) {
                    // The spacer sits inside the check so no gap is left when there are no
                    // unlocks.
                    Spacer(Modifier.height(14.dp))
                    MemberCard(
                        title = "我解锁的付费影片",
                        desc = "有效期内不限次数观看",
                    ) { unlockedContent(p) }
                }
                Spacer(Modifier.height(14.dp))
                // With page 2 of 5 and 43 entries the subtitle reads "第 2 / 5 页 · 共 43 条".
                MemberCard(
                    title = "积分流水",
                    desc = "第 ${p.page} / ${p.pages} 页 · 共 ${p.total} 条",
                ) { flowContent(p, onLoad) }
            }
        }
    }
}

/** Balance, daily sign-in and the links to the other ways of earning points. */
@Composable
private fun headerContent(
    p: PointsData,
    onSignin: () -> Unit,
    state: UiState,
    onQuiz: () -> Unit,
    onRank: () -> Unit,
    onRelations: () -> Unit,
    onSecurity: () -> Unit,
) {
    Text("当前积分", color = StarMuted, fontSize = 10.sp)
    Text("${p.points}", color = StarGold, fontSize = 28.sp, fontWeight = FontWeight.Black)
    // The sign-in button is also disabled while state.actionLoading is set, so a second tap cannot
    // fire onSignin during a pending action.
    Spacer(Modifier.height(10.dp))
    // One sign-in a day: the button stays disabled once today's sign-in is recorded.
    MemberAction(
        label = if (p.signedToday) "今日已签到" else "签到 +${p.signinPoints}",
        onClick = onSignin,
        primary = true,
        enabled = !p.signedToday && !state.actionLoading,
        modifier = Modifier.fillMaxWidth(),
    )
    // The cooldown note needs both blocked and a non-blank nextAt; a blocked quiz with no time
    // shows no note, and the quiz button below stays enabled either way.
    if (p.quiz.blocked && p.quiz.nextAt.isNotBlank()) {
        Spacer(Modifier.height(6.dp))
        Text("应急答题冷却中，下次可答：${p.quiz.nextAt}", color = StarMuted, fontSize = 9.sp)
    }
    Spacer(Modifier.height(10.dp))
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Equal weights split each row evenly between its two buttons.
        MemberAction(label = "应急答题", onClick = onQuiz, modifier = Modifier.weight(1f))
        MemberAction(label = "排行榜", onClick = onRank, modifier = Modifier.weight(1f))
    }
    Spacer(Modifier.height(8.dp))
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        MemberAction(label = "关系绑定", onClick = onRelations, modifier = Modifier.weight(1f))
        MemberAction(label = "账号安全", onClick = onSecurity, modifier = Modifier.weight(1f))
    }
}

/** Paid videos this user has unlocked, with the points paid and the expiry. */
@Composable
private fun unlockedContent(p: PointsData) {
    p.unlocks.forEach { u ->
        MemberRow(u.title, "${u.pointsPaid} 积分")
        // Each unlock takes a title row, an expiry line and a 6dp gap, in list order.
        Text("有效期至 ${shortTime(u.expiresAt)}", color = StarMuted, fontSize = 9.sp)
        Spacer(Modifier.height(6.dp))
    }
}

/** The loaded page of the points ledger, with buttons for the previous and next page. */
@Composable
private fun flowContent(p: PointsData, onLoad: (Int) -> Unit) {
    // The empty message does not stop the pager below, which still shows if pages is above 1.
    if (p.logs.isEmpty()) {
        Text("还没有积分流水", color = StarMuted, fontSize = 11.sp)
    }
    // A delta of 0 prints as "0" with no sign, yet is coloured as a gain, since the sign test uses
    // > 0 and the colour test uses >= 0.
    p.logs.forEach { log ->
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f)) {
                // A blank label falls back to the entry's reason.
                Text(log.label.ifBlank { log.reason }, color = StarText, fontSize = 12.sp)
                // The note is appended only when non-blank, and the line is cut to one line, so
                // long notes are clipped.
                Text(
                    "${shortTime(log.createdAt)} · 余额 ${log.balanceAfter}" + if (log.note.isNotBlank()) " · ${log.note}" else "",
                    color = StarMuted,
                    fontSize = 9.sp,
                    maxLines = 1,
                )
            }
            // Gains show with a plus sign in the accent colour, spending in the danger colour.
            Text(
                if (log.delta > 0) "+${log.delta}" else "${log.delta}",
                color = if (log.delta >= 0) StarAccent else StarDanger,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
    // The pager shows only when there is more than one page.
    if (p.pages > 1) {
        Spacer(Modifier.height(8.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // On page 3 of 3, previous calls onLoad(2) and next is disabled, so these buttons
            // never request page 0 or a page past pages.
            MemberAction(label = "上一页", onClick = { onLoad(p.page - 1) }, enabled = p.page > 1, modifier = Modifier.weight(1f))
            MemberAction(label = "下一页", onClick = { onLoad(p.page + 1) }, enabled = p.page < p.pages, modifier = Modifier.weight(1f))
        }
    }
}
