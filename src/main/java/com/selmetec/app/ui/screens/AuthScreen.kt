/*
 * Shows one form that serves both sign-in and sign-up and switches between them with a saveable
 * flag. The mode, the field text, password visibility and the local error message are all held in
 * rememberSaveable state, so they survive recreation of the screen. Pressing the button first
 * clears the old message and checks the input in a fixed order. It then either sets a message and
 * stops, or calls onLogin or onRegister exactly once. The caller's UiState drives the rest:
 * actionLoading disables the button and shows a spinner, and a non-null user makes the screen call
 * onBack.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Visibility
import androidx.compose.material.icons.rounded.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selmetec.app.UiState
import com.selmetec.app.ui.theme.starAccent
import com.selmetec.app.ui.theme.starBackground
import com.selmetec.app.ui.theme.starDanger
import com.selmetec.app.ui.theme.starMuted
import com.selmetec.app.ui.theme.starMutedDim
import com.selmetec.app.ui.theme.starOnAccent
import com.selmetec.app.ui.theme.starSurface
import com.selmetec.app.ui.theme.starText

@Composable
fun AuthScreen(
    state: UiState,
    onBack: () -> Unit,
    onLogin: (identity: String, password: String) -> Unit,
    onRegister: (username: String, email: String, password: String) -> Unit,
    onForgot: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // False means login mode. Only the link near the bottom flips it. Flipping it keeps all typed
    // text, so a login identity longer than 6 characters is carried into register mode
    // untruncated.
    var register by rememberSaveable { mutableStateOf(false) }
    var identity by rememberSaveable { mutableStateOf("") }
    var email by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    var confirm by rememberSaveable { mutableStateOf("") }
    var showPass by rememberSaveable { mutableStateOf(false) }
    // An empty string means no message is shown. It is reset on each button press and on each mode
    // switch, so only the latest validation failure is visible.
    var localError by rememberSaveable { mutableStateOf("") }
    // Keyed on state.user, so it reruns whenever the user changes. If the screen opens with a user
    // already set, it leaves on the first composition. A change back to null does nothing.
    LaunchedEffect(state.user) { if (state.user != null) onBack() }

    // background comes before statusBarsPadding so the gradient also fills the status bar area.
    // imePadding comes before verticalScroll so the scroll viewport shrinks above the keyboard and
    // lower fields can still be scrolled into view.
    Column(
        modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(starSurface, starBackground)))
            .statusBarsPadding()
            .imePadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 22.dp, vertical = 12.dp)
    ) {
        // Uses the same onBack callback that the effect above calls after a successful sign-in.
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = "返回", tint = starText)
        }
        Spacer(Modifier.height(18.dp))
        Text("✦", color = starAccent, fontSize = 40.sp, fontWeight = FontWeight.Black)
        Spacer(Modifier.height(14.dp))
        Text(if (register) "加入星幕" else "欢迎回来", color = starText, style = MaterialTheme.typography.headlineLarge)
        Spacer(Modifier.height(6.dp))
        Text(
            if (register) "建立你的私人片单，跨设备同步收藏与进度。" else "登录后继续未完的故事。",
            color = starMuted,
            fontSize = 12.sp
        )
        Spacer(Modifier.height(26.dp))

        // One field and one state value serve both modes: a username or email when logging in, and
        // the nickname when registering. The keyboard type changes with the mode. Example of the
        // cap: pasting 10 characters in register mode keeps only the first 6, counted in UTF-16
        // units.
        OutlinedTextField(
            value = identity,
            // Nicknames are capped at 6 characters while registering
            onValueChange = { identity = if (register && it.length > 6) it.take(6) else it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(if (register) "昵称（中文 2-6 字）" else "用户名或邮箱", fontSize = 11.sp) },
            keyboardOptions = KeyboardOptions(
                keyboardType = if (register) KeyboardType.Text else KeyboardType.Email,
                imeAction = ImeAction.Next
            ),
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
            colors = fieldColors()
        )
        if (register) {
            Text("只允许中文，2-6 个字，注册后不可修改", color = starMuted, fontSize = 9.sp, modifier = Modifier.padding(start = 4.dp, top = 4.dp))
        }
        // The email is collected only in register mode and is passed to onRegister exactly as
        // typed, with no check here.
        if (register) {
            Spacer(Modifier.height(10.dp))
            OutlinedTextField(
                value = email,
                onValueChange = { email = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("邮箱", fontSize = 11.sp) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
                singleLine = true,
                shape = RoundedCornerShape(12.dp),
                colors = fieldColors()
            )
        }
        Spacer(Modifier.height(10.dp))
        // The eye icon toggles showPass, which also drives the confirm field's transformation, so
        // both fields show or hide together. The IME action is Done in login mode because this is
        // the last field there.
        OutlinedTextField(
            value = password,
            onValueChange = { password = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("密码（至少 8 位）", fontSize = 11.sp) },
            trailingIcon = {
                IconButton(onClick = { showPass = !showPass }) {
                    Icon(
                        if (showPass) Icons.Rounded.VisibilityOff else Icons.Rounded.Visibility,
                        contentDescription = if (showPass) "隐藏密码" else "显示密码",
                        tint = starMuted
                    )
                }
            },
            visualTransformation = if (showPass) VisualTransformation.None else PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = if (register) ImeAction.Next else ImeAction.Done
            ),
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
            colors = fieldColors()
        )
        if (register) {
            Spacer(Modifier.height(10.dp))
            // Compared with password by exact string equality, with no trimming, so a trailing
            // space makes the two differ.
            OutlinedTextField(
                value = confirm,
                onValueChange = { confirm = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("确认密码", fontSize = 11.sp) },
                visualTransformation = if (showPass) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                singleLine = true,
                shape = RoundedCornerShape(12.dp),
                colors = fieldColors()
            )
        }
        if (localError.isNotBlank()) {
            Spacer(Modifier.height(8.dp))
            Text(localError, color = starDanger, fontSize = 10.sp)
        }
        Spacer(Modifier.height(18.dp))
        // Checks run in order and each failure returns early, so only the first problem is
        // reported. Length is checked on the untrimmed password, so seven spaces plus one letter
        // counts as 8 characters and passes. Example in register mode: identity " 张三 ", password
        // "abcdefgh", confirm "abcdefgh" trims to a 2-character name, passes every check, and
        // calls onRegister with the trimmed name.
        Button(
            onClick = {
                localError = ""
                if (identity.isBlank() || password.isBlank()) {
                    // return@Button leaves only the onClick lambda. The message set just before it
                    // is stored in state, and the recomposition shows it above the button.
                    localError = "请填写账号和密码"; return@Button
                }
                if (password.length < 8) { localError = "密码至少 8 位"; return@Button }
                if (register) {
                    // Validation uses the trimmed nickname, and onRegister receives it trimmed.
                    // The 6-character cap only applies while typing in register mode, so text
                    // longer than 6 entered in login mode is caught here instead. The class covers
                    // U+4E00 to U+9FA5, so letters, digits, spaces inside the name and rarer
                    // ideographs all fail.
                    if (!Regex("^[一-龥]{2,6}$").matches(identity.trim())) {
                        localError = "昵称只能是 2-6 个汉字（不能有字母、数字或符号）"; return@Button
                    }
                    // Runs only after the nickname check passes, so a bad nickname is always
                    // reported before a password mismatch.
                    if (confirm != password) { localError = "两次输入的密码不一致"; return@Button }
                    onRegister(identity.trim(), email, password)
                } else {
                    // Login passes identity untrimmed, unlike registration, so leading or trailing
                    // spaces reach onLogin as typed.
                    onLogin(identity, password)
                }
            },
            enabled = !state.actionLoading,
            shape = RoundedCornerShape(50),
            colors = ButtonDefaults.buttonColors(containerColor = starAccent, contentColor = starOnAccent),
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
        ) {
            // While actionLoading is true, the spinner replaces the label and enabled is false, so
            // taps don't reach onClick until the caller clears the flag.
            if (state.actionLoading) {
                CircularProgressIndicator(Modifier.height(18.dp), color = starOnAccent, strokeWidth = 2.dp)
            } else {
                Text(if (register) "创建账号" else "登录", fontSize = 13.sp, fontWeight = FontWeight.Bold)
            }
        }
        Spacer(Modifier.height(14.dp))
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
            Text(if (register) "已有账号？" else "还没有账号？", color = starMuted, fontSize = 11.sp)
            Text(
                if (register) "直接登录" else "免费注册",
                color = starAccent,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(start = 4.dp).clickable {
                    // Only the mode and the error are reset here. The identity cap is applied on
                    // the next edit: switching with "abcdefgh" in the field keeps it, and typing
                    // one more letter reduces it to "abcdef".
                    register = !register
                    localError = ""
                }
            )
        }
        // Shown only in login mode. onForgot defaults to an empty lambda, so the link does nothing
        // unless the caller supplies a handler.
        if (!register) {
            Spacer(Modifier.height(10.dp))
            Text(
                "忘记密码？用安全提示词重置",
                color = starAccent,
                fontSize = 10.sp,
                modifier = Modifier.fillMaxWidth().clickable { onForgot() }
            )
        }
        Spacer(Modifier.height(28.dp))
        Text("登录状态安全保存在本机；公共设备使用后请退出。服务端只保存 Token 哈希。", color = starMutedDim, fontSize = 9.sp, lineHeight = 14.sp)
    }
}

@Composable
private fun fieldColors(): TextFieldColors = OutlinedTextFieldDefaults.colors(
    focusedTextColor = starText,
    unfocusedTextColor = starText,
    cursorColor = starAccent,
    focusedBorderColor = starAccent,
    unfocusedBorderColor = starMutedDim.copy(alpha = 0.4f),
    focusedLabelColor = starAccent,
    unfocusedLabelColor = starMuted
)
