/*
 * Renders a game panel inside a column: a row of choice tabs, a numeric bet field with preset
 * amount buttons, and a play button. Tabs and presets write into the caller's mutable states for
 * the choice and bet text. The play button calls onPlay with the current choice and the bet given
 * at construction. It is enabled only when that amount fits the configured min, max and daily
 * limit.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selmetec.app.UiState
import com.selmetec.app.data.GameData
import com.selmetec.app.ui.components.MemberAction

/**
 * 玩法切换、下注面板和掷骰按钮
 */
internal class GameScreenColumnContent(
    private val betTextState: MutableState<String>,
    private val state: UiState,
    private val onPlay: (String, Int) -> Unit,
    private val choiceState: MutableState<String>,
    private val bet: Int,
    private val data: GameData
) {
    /**
     * These delegates read and write the caller's MutableState objects, so changes made here
     * trigger recomposition wherever those states are read.
     */
    private var betText by betTextState
    private var choice by choiceState

    @Composable
    fun ColumnScope.Content() {
        // Choice tabs
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            data.choices.forEach { (key, label) ->
                val active = choice == key
                // Only the "triple" key depends on config; every other choice is always clickable.
                val unlocked = if (key == "triple") data.config.tripleEnabled else true
                MemberAction(
                    label = label,
                    onClick = { choice = key },
                    primary = active,
                    enabled = unlocked,
                    modifier = Modifier.weight(1f)
                )
            }
        }

        Spacer(Modifier.height(10.dp))

        // Bet input
        OutlinedTextField(
            value = betText,
            onValueChange = { betText = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("下注积分（${data.config.min}-${data.config.max}）", fontSize = 11.sp) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            shape = RoundedCornerShape(12.dp)
        )
        Spacer(Modifier.height(8.dp))

        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            // Each preset is enabled only inside the inclusive min..max range; with min 20 and max
            // 200, 10 and 500 are disabled while 50 and 100 stay active.
            listOf(10, 50, 100, 500).forEach { value ->
                MemberAction(
                    label = value.toString(),
                    onClick = { betText = value.toString() },
                    enabled = value <= data.config.max && value >= data.config.min
                )
            }
        }

        // The play button checks bet, not betText; for example, todayBets 900 plus bet 150 exceeds
        // daily 1000, so the button stays disabled. It is also disabled while an action is
        // loading.
        Spacer(Modifier.height(10.dp))

        // Play button
        MemberAction(
            label = if (state.actionLoading) "开骰中…" else "开骰",
            onClick = { onPlay(choice, bet) },
            primary = true,
            enabled = !state.actionLoading && bet <= data.config.max && bet >= data.config.min && data.todayBets + bet <= data.config.daily,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
