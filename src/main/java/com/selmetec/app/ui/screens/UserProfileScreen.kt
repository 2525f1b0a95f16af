/*
 * Renders another user's profile from a shared UiState and turns each button tap into a callback
 * carrying an id, leaving all loading and data changes to the caller. When it first appears, and
 * again whenever userId changes, it asks the caller to load that user. Until state.profileUser is
 * non-null it shows only a centered loading label. Once loaded, it draws a back header, an avatar
 * initial, the name, a friendship status line and the bio. Below those it shows one action block,
 * chosen in turn by login state, viewing oneself, block state and friendStatus.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selmetec.app.UiState
import com.selmetec.app.ui.theme.starAccent
import com.selmetec.app.ui.theme.starBackground
import com.selmetec.app.ui.theme.starMuted
import com.selmetec.app.ui.theme.starMutedDim
import com.selmetec.app.ui.theme.starOnAccent
import com.selmetec.app.ui.theme.starSurface
import com.selmetec.app.ui.theme.starText
import com.selmetec.app.ui.theme.starTextSoft

/**
 * Every callback except onAccept and onDecline receives the profile user's id. Those two receive
 * the friendship record's id instead, so the caller must not treat their argument as a user id.
 */
@Composable
fun UserProfileScreen(
    state: UiState,
    userId: Int,
    onBack: () -> Unit,
    onLoad: (Int) -> Unit,
    onAddFriend: (Int) -> Unit,
    onAccept: (Int) -> Unit,
    onDecline: (Int) -> Unit,
    onRemoveFriend: (Int) -> Unit,
    onBlock: (Int) -> Unit,
    onUnblock: (Int) -> Unit,
    onMessage: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on userId, so the load runs on first composition and again only when a different user
    // is requested. Recompositions caused by state updates, including the load's own result, do
    // not trigger another load.
    LaunchedEffect(userId) {
        onLoad(userId)
    }
    // Copying the property into a local lets the null check below carry into the else branch,
    // where every field is read without further null handling.
    val profileUser = state.profileUser

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(starBackground)
            .statusBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        // A null profile is the only loading signal here; there is no separate error or empty
        // view.
        if (profileUser == null) {
            Text("加载中…", color = starMuted, modifier = Modifier.align(Alignment.Center))
        } else {
            Column(Modifier.fillMaxSize().padding(18.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = onBack) {
                        Icon(Icons.Default.ArrowBack, contentDescription = "返回", tint = starText)
                    }
                    Text("用户主页", color = starText, style = MaterialTheme.typography.titleMedium)
                }
                Spacer(Modifier.height(18.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(
                        modifier = Modifier
                            .size(72.dp)
                            .background(starSurface, RoundedCornerShape(22.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        // The avatar shows the first character of the name. An empty name yields
                        // an empty string, which leaves the rounded box blank rather than failing.
                        Text(
                            profileUser.name.take(1),
                            color = starAccent,
                            fontSize = 28.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    Spacer(Modifier.width(16.dp))
                    Column {
                        Text(
                            profileUser.name,
                            color = starText,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Spacer(Modifier.height(4.dp))
                        // "out" means this user has sent a request, and "in" means the other user
                        // has sent one. Any other value, including an unexpected one, reads as not
                        // yet friends.
                        val statusText = when (profileUser.friendStatus) {
                            "friends" -> "好友"
                            "out" -> "好友申请已发送"
                            "in" -> "对方请求加你为好友"
                            else -> "还不是好友"
                        }
                        Text(statusText, color = starMuted, fontSize = 12.sp)
                        // This note is purely informational. It does not change which buttons the
                        // action block below shows.
                        if (profileUser.blockedMe) {
                            Text("对方已把你拉黑", color = starMutedDim, fontSize = 11.sp)
                        }
                    }
                }
                Spacer(Modifier.height(14.dp))
                // ifBlank treats both an empty bio and a whitespace-only bio as missing, so either
                // case shows the placeholder sentence.
                Text(
                    text = profileUser.bio.ifBlank { "这个人很神秘，什么都没写。" },
                    color = starTextSoft,
                    fontSize = 13.sp,
                    lineHeight = 20.sp
                )
                Spacer(Modifier.height(24.dp))
                Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    // The first true branch wins, so the order sets priority. For example, a
                    // logged-out viewer sees only the login hint even if isMe or blockedByMe is
                    // also true. A user you blocked shows only the unblock button, even when
                    // friendStatus is "friends".
                    when {
                        !profileUser.loggedIn -> {
                            Text("登录后才能加好友、拉黑或发私信", color = starMuted, fontSize = 12.sp)
                        }
                        profileUser.isMe -> {
                            Text("这是你自己的主页", color = starMuted, fontSize = 12.sp)
                        }
                        profileUser.blockedByMe -> {
                            OutlinedButton(
                                onClick = { onUnblock(profileUser.id) },
                                modifier = Modifier.fillMaxWidth(),
                                content = { Text("解除拉黑") }
                            )
                        }
                        else -> {
                            // This nested choice only runs for a logged-in viewer looking at
                            // someone else whom they have not blocked.
                            when (profileUser.friendStatus) {
                                "out" -> {
                                    // With a request already sent, there is no button to withdraw
                                    // it; only the waiting message and the block button below
                                    // appear.
                                    Text("好友申请已发送，等待对方确认", color = starMuted, fontSize = 12.sp)
                                }
                                "in" -> {
                                    // Accepting and declining act on the pending request, so both
                                    // buttons pass friendshipId rather than the user's id.
                                    Button(
                                        onClick = { onAccept(profileUser.friendshipId) },
                                        modifier = Modifier.fillMaxWidth(),
                                        colors = ButtonDefaults.buttonColors(
                                            containerColor = starAccent,
                                            contentColor = starOnAccent
                                        ),
                                        content = { Text("接受好友申请") }
                                    )
                                    OutlinedButton(
                                        onClick = { onDecline(profileUser.friendshipId) },
                                        modifier = Modifier.fillMaxWidth(),
                                        content = { Text("拒绝好友申请") }
                                    )
                                }
                                "friends" -> {
                                    // Messaging is offered only between friends. For example, a
                                    // status of "in" or "out" never shows this button.
                                    Button(
                                        onClick = { onMessage(profileUser.id) },
                                        modifier = Modifier.fillMaxWidth(),
                                        colors = ButtonDefaults.buttonColors(
                                            containerColor = starAccent,
                                            contentColor = starOnAccent
                                        ),
                                        content = { Text("发私信") }
                                    )
                                    OutlinedButton(
                                        onClick = { onRemoveFriend(profileUser.id) },
                                        modifier = Modifier.fillMaxWidth(),
                                        content = { Text("删除好友") }
                                    )
                                }
                                else -> {
                                    // This branch also covers any unrecognised friendStatus value,
                                    // so such users are always offered an add-friend button.
                                    Button(
                                        onClick = { onAddFriend(profileUser.id) },
                                        modifier = Modifier.fillMaxWidth(),
                                        colors = ButtonDefaults.buttonColors(
                                            containerColor = starAccent,
                                            contentColor = starOnAccent
                                        ),
                                        content = { Text("加好友") }
                                    )
                                }
                            }
                            // Sits after the status choice, so the block button appears under
                            // every friendStatus case, including a pending outgoing request.
                            OutlinedButton(
                                onClick = { onBlock(profileUser.id) },
                                modifier = Modifier.fillMaxWidth(),
                                content = { Text("拉黑") }
                            )
                        }
                    }
                }
            }
        }
    }
}
