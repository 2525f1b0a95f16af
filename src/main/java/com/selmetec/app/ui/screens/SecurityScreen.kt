/*
 * Shows the account-security page, loading security info on entry and then either displaying the
 * already-set question read-only or offering a first-time form for a question and a twice-typed
 * answer. Which branch renders depends only on whether state.security is non-null with hasQuestion
 * true. The three form fields are local saveable state. A valid form is handed out through onSave.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selmetec.app.UiState
import com.selmetec.app.ui.components.MemberAction
import com.selmetec.app.ui.components.MemberCard
import com.selmetec.app.ui.components.MemberPage
import com.selmetec.app.ui.components.shortTime
import com.selmetec.app.ui.theme.starGold
import com.selmetec.app.ui.theme.starMuted
import com.selmetec.app.ui.theme.starText

/**
 * 账号安全。第一次设置安全问题，之后不能自改。
 */
@Composable
fun SecurityScreen(
    state: UiState,
    onBack: () -> Unit,
    onLoad: () -> Unit,
    onSave: (question: String, answer: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on Unit, so onLoad runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { onLoad() }
    // rememberSaveable keeps typed text across configuration changes and process recreation.
    var q by rememberSaveable { mutableStateOf("") }
    var a by rememberSaveable { mutableStateOf("") }
    var a2 by rememberSaveable { mutableStateOf("") }
    val sec = state.security

    MemberPage("ACCOUNT SECURITY", "账号安全", onBack = onBack) {
        // A null sec falls into the form branch, so the form shows until onLoad fills
        // state.security with a set question.
        if (sec != null && sec.hasQuestion) {
            MemberCard("已设置安全提示词", null) {
                Text("当前问题：${sec.question}", color = starText, fontSize = 12.sp)
                // A blank setAt skips the time row rather than passing an empty value to
                // shortTime.
                if (sec.setAt.isNotBlank()) {
                    Spacer(Modifier.height(4.dp))
                    Text("设置时间：${shortTime(sec.setAt)}", color = starMuted, fontSize = 9.sp)
                }
                Spacer(Modifier.height(10.dp))
                Text(
                    "按规则，安全提示词只允许第一次设置，之后不能自己修改。忘记答案时请联系站点管理员在后台重置。",
                    color = starGold, fontSize = 10.sp, lineHeight = 16.sp,
                )
            }
        } else {
            MemberCard("第一次设置", "忘记密码时，答对问题即可自己重置") {
                OutlinedTextField(
                    value = q, onValueChange = { q = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("安全问题（你能记住的问题）") },
                )
                Spacer(Modifier.height(8.dp))
                OutlinedTextField(
                    value = a, onValueChange = { a = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("答案") }, singleLine = true,
                )
                Spacer(Modifier.height(8.dp))
                OutlinedTextField(
                    value = a2, onValueChange = { a2 = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("再次输入答案") }, singleLine = true,
                )
                Spacer(Modifier.height(12.dp))
                // The button's enabled rule is stricter than the click check: it also needs no
                // action in progress and an answer of at least two characters, so answer "x" typed
                // twice stays disabled. An answer of two spaces passes the length rule but fails
                // the click check, so onSave is not called.
                MemberAction(
                    "保存安全提示词",
                    {
                        if (q.isNotBlank() && a.isNotBlank() && a == a2) {
                            onSave(q, a)
                        }
                    },
                    primary = true,
                    enabled = !state.actionLoading &&
                        q.isNotBlank() && a.length >= 2 && a == a2,
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    "设置后自己不能修改，请记牢答案。答案不区分大小写与标点。",
                    color = starMuted, fontSize = 9.sp, lineHeight = 15.sp,
                )
                // The mismatch warning waits until both answer fields have non-blank content, so
                // it stays hidden while the second field is still empty.
                if (a.isNotBlank() && a2.isNotBlank() && a != a2) {
                    Spacer(Modifier.height(4.dp))
                    Text("两次输入的答案不一致", color = Color(0xFFFF6B7A), fontSize = 9.sp)
                }
            }
        }
        // This login-page hint sits outside the if/else, so it shows in both branches.
        Spacer(Modifier.height(12.dp))
        Text("提示：在登录页点「忘记密码？」，输入昵称后回答这个问题就能重设密码。",
            color = starMuted, fontSize = 9.sp)
    }
}
