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
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selmetec.app.UiState
import com.selmetec.app.ui.components.MemberAction
import com.selmetec.app.ui.components.MemberCard
import com.selmetec.app.ui.components.MemberPage
import com.selmetec.app.ui.theme.starGold
import com.selmetec.app.ui.theme.starMuted
import com.selmetec.app.ui.theme.starText

@Composable
fun ForgotScreen(
    state: UiState,
    onBack: () -> Unit,
    onQuery: (String) -> Unit,
    onReset: (String, String, String) -> Unit,
    onClear: () -> Unit,
    modifier: Modifier = Modifier
) {
    // LaunchedEffect(Unit) runs when this screen enters composition, not on recomposition. It runs
    // again if the composition is rebuilt, such as after an activity recreation, while the
    // saveable fields below keep their text.
    LaunchedEffect(Unit) { onClear() }

    // rememberSaveable keeps typed input across configuration changes. The two password fields are
    // kept this way too.
    var identity by rememberSaveable { mutableStateOf("") }
    var answer by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    var confirm by rememberSaveable { mutableStateOf("") }

    // Keyed on resetDone so it re-runs each time the flag changes. It leaves the screen only when
    // the flag is true.
    LaunchedEffect(state.resetDone) { if (state.resetDone) onBack() }

    MemberPage("RESET PASSWORD", "找回密码", onBack) {
        // Three states. Not yet checked shows the identity step. Checked with a blank question
        // means no self-service reset. Otherwise the answer-and-new-password step is shown.
        if (!state.forgotChecked) {
            MemberCard("第一步：确认账号", "输入注册时的昵称或邮箱") {
                OutlinedTextField(
                    value = identity, onValueChange = { identity = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("昵称或邮箱") },
                    singleLine = true
                )
                Spacer(Modifier.height(12.dp))
                // The enabled flag blocks a second query while one is loading. The click handler
                // repeats the blank check.
                MemberAction(
                    if (state.forgotLoading) "查询中…" else "下一步",
                    { if (identity.isNotBlank()) onQuery(identity) }, true,
                    !state.forgotLoading && identity.isNotBlank()
                )
            }
        } else if (state.forgotQuestion.isBlank()) {
            MemberCard("无法自助找回") {
                Text(
                    "这个账号没有可用的安全提示词，无法自助重置密码。请联系站点管理员在后台处理。",
                    color = starText, fontSize = 12.sp, lineHeight = 18.sp
                )
                Spacer(Modifier.height(10.dp))
                MemberAction("换个账号", onClear)
            }
        } else {
            MemberCard("第二步：回答问题并设置新密码") {
                Text("安全提示问题", color = starMuted, fontSize = 9.sp)
                Spacer(Modifier.height(4.dp))
                Text(state.forgotQuestion, color = starGold, fontSize = 13.sp)
                Spacer(Modifier.height(12.dp))
                OutlinedTextField(
                    value = answer, onValueChange = { answer = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("答案") },
                    singleLine = true
                )
                Spacer(Modifier.height(8.dp))
                OutlinedTextField(
                    value = password, onValueChange = { password = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("新密码") },
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation()
                )
                Spacer(Modifier.height(8.dp))
                OutlinedTextField(
                    value = confirm, onValueChange = { confirm = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("确认新密码") },
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation()
                )
                Spacer(Modifier.height(12.dp))
                // Enabled only when not loading, the answer is non-blank, the password is at least
                // 8 characters and equals confirm. For example, "abc12345" qualifies and "abc1234"
                // does not. Spaces count toward the length.
                MemberAction(
                    if (state.forgotLoading) "提交中…" else "重置密码",
                    { onReset(identity, answer, password) }, true,
                    !state.forgotLoading && answer.isNotBlank() &&
                        password.length >= 8 && password == confirm
                )
                // The mismatch note waits until both fields have text, so it stays hidden while
                // the first one is still being typed.
                if (password.isNotBlank() && confirm.isNotBlank() && password != confirm) {
                    Spacer(Modifier.height(6.dp))
                    Text("两次输入的新密码不一致", color = Color(0xFFFF6B7A), fontSize = 9.sp)
                }
            }
        }

        Spacer(Modifier.height(10.dp))
        Text(
            "提示：答案不区分大小写与标点；重置成功后请用新密码登录。",
            color = starMuted, fontSize = 9.sp
        )
    }
}
