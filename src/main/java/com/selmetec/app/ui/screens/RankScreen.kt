/*
 * Shows a provincial leaderboard. The chosen board key and province are kept in saveable local
 * state. The screen asks the caller for data through onLoad on first composition and on every chip
 * tap, then draws whatever state.rank currently holds. Category chips come from the keys of
 * rank.categories and province chips from rank.provinces. rankCardContent decides between a
 * spinner, an empty message and the ranked rows. Data flows one way: taps change local state and
 * call onLoad, and new results arrive only through a new state.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selmetec.app.UiState
import com.selmetec.app.data.RankData
import com.selmetec.app.ui.components.MemberCard
import com.selmetec.app.ui.components.MemberPage
import com.selmetec.app.ui.theme.StarAccent
import com.selmetec.app.ui.theme.StarGold
import com.selmetec.app.ui.theme.StarMuted
import com.selmetec.app.ui.theme.StarText

@Composable
fun RankScreen(
    state: UiState,
    onBack: () -> Unit,
    onLoad: (board: String, province: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both selections start as empty strings and are restored after recreation by
    // rememberSaveable; an empty value is passed to onLoad unchanged.
    var board by rememberSaveable { mutableStateOf("") }
    var province by rememberSaveable { mutableStateOf("") }
    // The Unit key makes this run once each time the screen enters composition, not on later
    // selection changes, so each chip handler calls onLoad itself.
    LaunchedEffect(Unit) {
        onLoad(board, province)
    }
    val rank = state.rank
    // The explicitly chosen province wins; otherwise fall back to the one the server reports.
    val shownProvince = province.ifBlank { rank?.province.orEmpty() }
    MemberPage(
        eyebrow = "LEADERBOARD",
        title = "省份排行榜",
        onBack = onBack,
    ) {
        // Until rank data exists, the period shown defaults to 30 days.
        Text(
            "每 ${rank?.periodDays ?: 30} 天一轮，各省前 10 名获得积分；被点踩会扣分。",
            color = StarMuted,
            fontSize = 10.sp,
            lineHeight = 16.sp,
        )
        Spacer(Modifier.height(12.dp))
        // Map keys are board keys and values are their labels; chip order follows the map's
        // iteration order, and a chip falls back to showing the raw key when its label is null.
        val categories = rank?.categories ?: emptyMap()
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // A board tap reloads with the explicit province, not shownProvince, so a
            // server-reported province is never sent back until the user picks one.
            items(categories.keys.toList()) { key ->
                FilterChip(
                    selected = board == key,
                    onClick = {
                        board = key
                        onLoad(key, province)
                    },
                    label = { Text(categories[key] ?: key, fontSize = 10.sp) },
                )
            }
        }
        Spacer(Modifier.height(8.dp))
        val provinces = rank?.provinces ?: emptyList()
        // With no rank yet or an empty province list, the whole province row is left out.
        if (provinces.isNotEmpty()) {
            LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // The highlight follows shownProvince, so the server-reported province shows as
                // selected until the user picks one.
                items(provinces) { prov ->
                    FilterChip(
                        selected = shownProvince == prov,
                        onClick = {
                            province = prov
                            onLoad(board, prov)
                        },
                        label = { Text(prov, fontSize = 10.sp) },
                    )
                }
            }
        }
        Spacer(Modifier.height(14.dp))
        // With no pick and no server province, the title becomes the placeholder; while board is
        // still empty, catLabel uses the generic label unless categories has an empty-string key.
        val title = shownProvince.ifBlank { "未选择省份" }
        val catLabel = categories[board] ?: "榜单"
        MemberCard("$title · $catLabel") {
            rankCardContent(rank, state)
        }
        Spacer(Modifier.height(10.dp))
        Text(
            "在「设置 → 会员与积分 → 我的积分」或网页「个人资料」里设置省份，才会进入省级榜单。",
            color = StarMuted,
            fontSize = 9.sp,
        )
    }
}

/** The board's items in rank order: position, name and province, score and reward. */
@Composable
private fun rankCardContent(rank: RankData?, state: UiState) {
    // A null rank or null item list both count as no rows.
    val items = rank?.items.orEmpty()
    when {
        // The spinner shows only while the first board is loading; a reload keeps the old rows.
        state.rankLoading && items.isEmpty() -> Row(
            Modifier
                .fillMaxWidth()
                .padding(20.dp),
            horizontalArrangement = Arrangement.Center,
        ) {
            CircularProgressIndicator(modifier = Modifier.size(20.dp), color = StarAccent, strokeWidth = 2.dp)
        }
        items.isEmpty() -> Text("本轮还没有人上榜", color = StarMuted, fontSize = 11.sp)
        else -> items.forEach { item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The top three are drawn in gold.
                Text(
                    "${item.rank}",
                    color = if (item.rank in 1..3) StarGold else StarMuted,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Black,
                    modifier = Modifier.width(28.dp),
                )
                // The weighted column takes the width left between the fixed 28dp rank and the
                // score column, and maxLines keeps a long name to one line.
                Column(Modifier.weight(1f)) {
                    Text(item.name, color = StarText, fontSize = 12.sp, maxLines = 1)
                    if (item.province.isNotBlank()) Text(item.province, color = StarMuted, fontSize = 9.sp)
                }
                Column(horizontalAlignment = Alignment.End) {
                    // trim drops the trailing space when unit is empty, so score 120 with unit ""
                    // shows "120".
                    Text("${item.score} ${item.unit}".trim(), color = StarText, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                    // The reward line appears only for a positive reward; zero or negative shows
                    // nothing.
                    if (item.reward > 0) Text("+${item.reward} 积分", color = StarGold, fontSize = 9.sp)
                }
            }
        }
    }
}
