package com.selmetec.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selmetec.app.UiState
import com.selmetec.app.ui.components.MemberCard
import com.selmetec.app.ui.components.MemberPage
import com.selmetec.app.ui.theme.muted
import com.selmetec.app.ui.theme.starAccent

private val diceFaces = listOf("⚀", "⚁", "⚂", "⚃", "⚄", "⚅")

@Composable
fun GameScreen(state: UiState, onBack: () -> Unit, onLoad: () -> Unit, onPlay: (String, Int) -> Unit) {
    // Keyed on Unit, so onLoad runs once each time this screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { onLoad() }
    val game = state.game
    // Saveable so the picked side and typed bet survive configuration changes.
    val choiceState = rememberSaveable { mutableStateOf("big") }
    val betTextState = rememberSaveable { mutableStateOf("100") }
    val betText by betTextState
    // The field holds digits only, so this is 0 just for empty text or a value too large for Int;
    // 0 then keeps the button disabled unless min is 0 or below.
    val bet = betText.toIntOrNull() ?: 0

    MemberPage("MINI GAME", "积分游戏", onBack) {
        when {
            // The loading check must come before the plain null check, or a first load in flight
            // would show the failure text. Once a game is loaded, a reload keeps showing it.
            game == null && state.gameLoading -> Row(
                Modifier
                    .fillMaxWidth()
                    .padding(28.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(22.dp),
                    color = starAccent,
                    strokeWidth = 2.dp,
                )
            }

            game == null -> MemberCard {
                Text("加载失败，点击右上角刷新重试", fontSize = 13.sp, color = muted)
            }

            !game.enabled -> MemberCard {
                Text("游戏暂未开放", fontSize = 13.sp, color = muted)
            }

            else -> {
                MemberCard {
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        Column {
                            Text("当前积分", fontSize = 12.sp, color = muted)
                            Text("${game.balance}", color = starAccent, fontSize = 26.sp, fontWeight = FontWeight.ExtraBold)
                        }
                        Column(horizontalAlignment = Alignment.End) {
                            Text("单次 ${game.config.min}-${game.config.max}", fontSize = 12.sp, color = muted)
                            Text("单日净损益 ${game.config.daily}", fontSize = 12.sp, color = muted)
                            val thr = game.bonusThreshold
                            // The bonus line is shown only when a positive threshold is set.
                            if (thr > 0) {
                                // tomorrowCd is read in hundredths: 150 shows as "1.5", and null
                                // shows as "0.0".
                                val cd = game.tomorrowCd ?: 0
                                Text(
                                    "今日赢分 ${game.todayWin}/$thr · 明日倍率 ${"%.1f".format(cd / 100.0)} 倍",
                                    fontSize = 12.sp,
                                    color = Color(0xFFF0C66C),
                                )
                            }
                        }
                    }
                }

                val last = state.gameLast
                if (last != null) {
                    Spacer(Modifier.height(12.dp))
                    MemberCard {
                        // Faces 1–6 map to index 0–5; any other value falls back to its plain
                        // number.
                        Text(last.dice.joinToString(" ") { d -> diceFaces.getOrElse(d - 1) { "$d" } }, fontSize = 32.sp)
                        Text("${last.total} · ${choiceLabel(last.result)}", fontSize = 13.sp, color = muted)
                    }
                }

                Spacer(Modifier.height(12.dp))
                MemberCard("押大小", "三个骰子相加，11-17 为大，4-10 为小") {
                    // The choice tabs, bet presets and play button, within the daily bet cap.
                    with(GameScreenColumnContent(betTextState, state, onPlay, choiceState, bet, game)) { Content() }
                }

                if (game.recent.isNotEmpty()) {
                    Spacer(Modifier.height(12.dp))
                    MemberCard("最近记录") {
                        game.recent.forEach { record ->
                            Text("${choiceLabel(record.choice)} · ${record.bet}", fontSize = 12.sp, color = muted)
                        }
                    }
                }

                Spacer(Modifier.height(12.dp))
                MemberCard(
                    "玩法说明",
                ) {
                    Text("下注积分需在单次上下限之间，按开奖结果增减积分", fontSize = 12.sp, color = muted)
                }
            }
        }
    }
}

// Maps a bet key to its display label; unknown keys are shown as-is.
private fun choiceLabel(key: String): String = when (key) {
    "small" -> "小"
    "big" -> "大"
    "triple" -> "豹子"
    else -> key
}
