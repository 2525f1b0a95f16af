/*
 * Shows a quiz page that loads a question on entry and lets the user submit a typed answer.
 * Everything shown comes from the passed UiState. quiz picks one of three branches: a cooldown
 * card, an empty question bank notice, or the question form. quizResult, when set, adds a result
 * card above that branch. Data leaves only through the callbacks: onLoad, onSubmit with the
 * question id and answer text, and onClearResult. The typed answer is the only local state.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selmetec.app.UiState
import com.selmetec.app.ui.components.EmptyState
import com.selmetec.app.ui.components.MemberAction
import com.selmetec.app.ui.components.MemberCard
import com.selmetec.app.ui.components.MemberPage
import com.selmetec.app.ui.theme.StarAccent
import com.selmetec.app.ui.theme.StarGold
import com.selmetec.app.ui.theme.StarMuted
import com.selmetec.app.ui.theme.StarText

@Composable
fun QuizScreen(
    state: UiState,
    onBack: () -> Unit,
    onLoad: () -> Unit,
    onSubmit: (Int, String) -> Unit,
    onClearResult: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // Keyed on Unit, so this runs once when the screen enters composition, not on each
    // recomposition. Clearing before loading keeps an earlier visit's result off screen while the
    // new quiz loads.
    LaunchedEffect(Unit) { onClearResult(); onLoad() }
    // rememberSaveable keeps the typed answer across configuration changes. Nothing here clears it
    // after a submit.
    var answer by rememberSaveable { mutableStateOf("") }
    MemberPage("QUICK POINTS", "应急答题", onBack) {
        val quiz = state.quiz
        val result = state.quizResult
        if (quiz == null) {
            EmptyState("还没加载到题目", "检查网络后再试一次", "重试", onLoad)
            // Returning early also skips the result card, even when quizResult is set.
            return@MemberPage
        }
        if (result != null) {
            MemberCard(if (result.correct) "回答正确" else "答案不对") {
                Text(
                    if (result.correct) "获得 ${result.points} 积分，当前余额 ${result.balance}。" else "本次没有积分，${quiz.days} 天后可以再答。",
                    color = if (result.correct) StarAccent else StarMuted,
                    fontSize = 12.sp,
                    lineHeight = 18.sp,
                )
            }
            Spacer(Modifier.height(12.dp))
        }
        // blocked is checked before question, so a blocked quiz never shows the form, even if a
        // question is present.
        if (quiz.blocked) {
            MemberCard("答题冷却中") {
                Text(quiz.message.ifBlank { "冷却期间不能再次答题" }, color = StarMuted, fontSize = 12.sp, lineHeight = 18.sp)
                if (quiz.nextAt.isNotBlank()) { Spacer(Modifier.height(6.dp)); Text("下次可答：${quiz.nextAt}", color = StarGold, fontSize = 11.sp) }
            }
        } else if (quiz.question == null) {
            EmptyState("题库还是空的", "管理员还没有添加题目，晚点再来看看。")
        } else {
            val q = quiz.question
            MemberCard("题目", "答对可获得 ${q.points} 积分") {
                Text(q.question, color = StarText, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, lineHeight = 22.sp)
                if (q.hint.isNotBlank()) { Spacer(Modifier.height(6.dp)); Text("提示：${q.hint}", color = StarMuted, fontSize = 10.sp) }
                Spacer(Modifier.height(14.dp))
                OutlinedTextField(value = answer, onValueChange = { answer = it }, modifier = Modifier.fillMaxWidth(), label = { Text("答案") }, singleLine = true)
                Spacer(Modifier.height(12.dp))
                // The lambda checks for a blank answer again. The enabled flag also requires
                // actionLoading to be false, so whitespace-only input or a request still in flight
                // cannot submit.
                MemberAction("提交答案", { if (answer.isNotBlank()) onSubmit(q.id, answer) }, true, !state.actionLoading && answer.isNotBlank())
            }
            Spacer(Modifier.height(10.dp))
            Text("答错也会进入 ${quiz.days} 天冷却，请谨慎作答。", color = StarMuted, fontSize = 9.sp, modifier = Modifier.padding(horizontal = 4.dp))
        }
    }
}
