/*
 * Renders the profile editor. It shows the current user's avatar, handle and VIP status from
 * UiState, lets the user choose a new avatar from device content or from the built-in avatar list,
 * and lets them edit a bio before handing all three to onSave. Local state holds the picked Uri,
 * the chosen built-in path and the bio, and choosing from one avatar source clears the other, so
 * that the preview follows the newer choice. The built-in list is requested through onLoadAvatars
 * on entry and drawn from state.avatars once it is non-empty. While state.actionLoading is true,
 * the save button is disabled and shows a spinner.
 */
package com.selmetec.app.ui.screens

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.selmetec.app.UiState
import com.selmetec.app.ui.components.MemberAction
import com.selmetec.app.ui.components.StarTopBar
import com.selmetec.app.ui.theme.StarAccent
import com.selmetec.app.ui.theme.StarBackground
import com.selmetec.app.ui.theme.StarGold
import com.selmetec.app.ui.theme.StarMuted
import com.selmetec.app.ui.theme.StarMutedDim
import com.selmetec.app.ui.theme.StarOnAccent
import com.selmetec.app.ui.theme.StarSurface
import com.selmetec.app.ui.theme.StarText

@Composable
fun ProfileScreen(
    state: UiState,
    onBack: () -> Unit,
    onLoadAvatars: () -> Unit,
    onVip: () -> Unit = {},
    onGame: () -> Unit = {},
    onSave: (Uri?, String, String?) -> Unit,
) {
    val user = state.user
    // Keying on user?.bio resets the draft whenever the user's bio in state changes, for example
    // after a save refreshes the user. Otherwise the draft survives recomposition and saved-state
    // restore.
    var bio by rememberSaveable(user?.bio) { mutableStateOf(user?.bio.orEmpty()) }
    // Plain remember, unlike bio and selectedBuiltin, so a picked Uri is dropped if the activity
    // is recreated.
    var pickedAvatar by remember { mutableStateOf<Uri?>(null) }
    // An empty string means no built-in avatar is chosen, and the save call turns a blank value
    // into null.
    var selectedBuiltin by rememberSaveable { mutableStateOf("") }
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        pickedAvatar = uri
        // A cancelled pick delivers null, which clears any earlier pick but leaves the built-in
        // choice untouched. Only a real pick clears selectedBuiltin.
        if (uri != null) selectedBuiltin = ""
    }
    // Keyed on Unit, so the list is requested once each time the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) { onLoadAvatars() }
    // Clicks store avatar.path, but a match on id is accepted too.
    val selected = state.avatars.firstOrNull { it.path == selectedBuiltin || it.id == selectedBuiltin }
    val selectedAvatar = selected?.url
    // Preview priority is the picked Uri, then the chosen built-in URL, then the server avatar if
    // it is non-blank. If all are absent, a letter badge is drawn instead.
    val previewAvatar = pickedAvatar ?: selectedAvatar ?: user?.avatar?.takeIf { it.isNotBlank() }
    Column(modifier = Modifier.fillMaxSize().background(StarBackground)) {
        StarTopBar(onMatch = {}, onProfile = {}, showMatch = false, showProfile = false, onBack = onBack)
        Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 18.dp)) {
            Text("PROFILE", color = StarAccent, fontSize = 9.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.8.sp)
            Text("个人资料", color = StarText, style = MaterialTheme.typography.headlineLarge)
            Spacer(Modifier.height(20.dp))
            Column(
                modifier = Modifier.fillMaxWidth().background(StarSurface, RoundedCornerShape(18.dp)).padding(18.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                if (previewAvatar != null) {
                    AsyncImage(previewAvatar, contentDescription = "头像", modifier = Modifier.size(88.dp).clip(RoundedCornerShape(44.dp)), contentScale = ContentScale.Crop)
                } else {
                    // Shows the first character of displayName, or of username when displayName is
                    // blank. If user or displayName is null, the result falls to "星".
                    Text((user?.displayName?.ifBlank { user?.username } ?: "星").take(1), modifier = Modifier.size(88.dp).background(StarAccent, RoundedCornerShape(44.dp)).padding(top = 20.dp), color = StarOnAccent, fontSize = 34.sp, fontWeight = FontWeight.Black)
                }
                Spacer(Modifier.height(12.dp))
                Text("@${user?.username.orEmpty()}", color = StarMuted, fontSize = 11.sp)
                // The VIP line appears only when the user has a non-null vip object.
                user?.vip?.let { vip ->
                    Spacer(Modifier.height(4.dp))
                    Text("${vip.name} · 剩余 ${vip.daysLeft} 天", color = StarGold, fontSize = 10.sp, fontWeight = FontWeight.Bold)
                }
                Spacer(Modifier.height(10.dp))
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                    MemberAction("会员中心", onVip, primary = true, modifier = Modifier.weight(1f))
                    MemberAction("积分游戏", onGame, modifier = Modifier.weight(1f))
                }
                Spacer(Modifier.height(10.dp))
                Text("更换头像（JPG / PNG / WebP，≤8MB）", modifier = Modifier.clickable { picker.launch("image/*") }.padding(8.dp), color = StarAccent, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                // This hint appears only while a device image is pending, since choosing a
                // built-in avatar sets pickedAvatar back to null.
                if (pickedAvatar != null) Text("已选择新头像，保存后生效", color = StarMutedDim, fontSize = 9.sp)
                if (state.avatars.isNotEmpty()) {
                    Spacer(Modifier.height(10.dp))
                    Text("或直接选一个系统头像", color = StarMuted, fontSize = 10.sp)
                    Spacer(Modifier.height(8.dp))
                    Row(modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                        state.avatars.forEach { avatar ->
                            val isSelected = selectedBuiltin == avatar.path || (selectedBuiltin.isBlank() && user?.avatar?.endsWith(avatar.path) == true)
                            // The click stores the path and clears pickedAvatar, so a device image
                            // and a built-in avatar are never both pending.
                            AsyncImage(avatar.url, contentDescription = avatar.id, modifier = Modifier.size(46.dp).border(2.dp, if (isSelected) StarAccent else Color.Transparent, CircleShape).padding(2.dp).clip(CircleShape).clickable { selectedBuiltin = avatar.path; pickedAvatar = null }, contentScale = ContentScale.Crop)
                        }
                    }
                }
            }
            Spacer(Modifier.height(16.dp))
            // An edit that would exceed 60 characters is rejected whole, not truncated, so an
            // over-long paste leaves the previous text. The counter uses String.length, which
            // counts UTF-16 units.
            OutlinedTextField(value = bio, onValueChange = { if (it.length <= 60) bio = it }, modifier = Modifier.fillMaxWidth(), label = { Text("个性签名") }, supportingText = { Text("${bio.length}/60", fontSize = 9.sp) }, minLines = 3, shape = RoundedCornerShape(12.dp))
            Spacer(Modifier.height(18.dp))
            Button(
                onClick = { onSave(pickedAvatar, bio, selectedBuiltin.takeIf { it.isNotBlank() }) },
                modifier = Modifier.fillMaxWidth().height(48.dp),
                enabled = !state.actionLoading,
                shape = RoundedCornerShape(50),
                colors = ButtonDefaults.buttonColors(containerColor = StarAccent, contentColor = StarOnAccent),
            ) {
                // While loading, the spinner takes the place of the icon and label.
                if (state.actionLoading) CircularProgressIndicator(modifier = Modifier.size(18.dp), color = StarOnAccent, strokeWidth = 2.dp)
                else { Icon(Icons.Rounded.Check, contentDescription = null, modifier = Modifier.size(16.dp)); Spacer(Modifier.size(6.dp)); Text("保存资料", fontSize = 13.sp, fontWeight = FontWeight.Bold) }
            }
            // Reminds the user that the username cannot be edited on this screen. It is only shown
            // here, never sent to onSave.
            Text("昵称「${user?.username.orEmpty()}」注册后不可修改（只允许中文 2-6 字）。", modifier = Modifier.padding(top = 12.dp, bottom = 28.dp), color = StarMutedDim, fontSize = 9.sp)
        }
    }
}
