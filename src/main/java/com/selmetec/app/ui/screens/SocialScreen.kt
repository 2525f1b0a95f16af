/*
 * Renders a messaging screen from a UiState snapshot. It shows either a two-tab list
 * (conversations with pending friend requests, and notifications) or, whenever state.chatPeer is
 * non-null, a chat view in its place. The composables keep only local UI state: the selected tab,
 * the draft text and the emoji-panel toggle. Every data change goes out through callbacks such as
 * onSend, onOpenChat and onRespondFriend, and the screen redraws when the caller passes a new
 * state. Polling runs while composed: SocialScreen calls onLoad once and then onRefresh every 12
 * seconds, and ChatView adds onRefreshChat every 6 seconds for the open peer.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.automirrored.outlined.Send
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selmetec.app.UiState
import com.selmetec.app.ui.theme.StarAccent
import com.selmetec.app.ui.theme.StarBackground
import com.selmetec.app.ui.theme.StarMuted
import com.selmetec.app.ui.theme.StarOnAccent
import com.selmetec.app.ui.theme.StarSurface
import com.selmetec.app.ui.theme.StarText

import kotlinx.coroutines.delay

/**
 * Entry point of the screen. The optional callbacks default to no-ops, so a caller that omits them
 * gets buttons and polling that do nothing.
 */
@Composable
fun SocialScreen(
    state: UiState,
    onBack: () -> Unit,
    onLoad: () -> Unit,
    onOpenChat: (Int) -> Unit,
    onSend: (Int, String) -> Unit,
    onReadNotifications: () -> Unit,
    onCloseChat: () -> Unit,
    onRespondFriend: (Int, Boolean) -> Unit = { _, _ -> },
    onRefresh: () -> Unit = {},
    onRefreshChat: (Int) -> Unit = {},
    onUser: (Int) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // Keyed on Unit, so this starts once when SocialScreen enters composition and is cancelled
    // when it leaves. ChatView is drawn inside this composable, so this 12-second loop keeps
    // running while a chat is open, alongside the chat's own 6-second loop.
    LaunchedEffect(Unit) {
        onLoad()
        // The delay comes before each refresh, so the first onRefresh fires 12 seconds after
        // onLoad, not right away.
        while (true) {
            delay(12000)
            onRefresh()
        }
    }
    // Held here rather than in the list Column, so the selected tab survives opening and closing a
    // chat. Plain remember does not survive a configuration change, so the tab then resets to 0.
    var tab by remember { mutableStateOf(0) }
    Box(modifier.fillMaxSize().background(StarBackground).statusBarsPadding()) {
        // The list is removed from composition while a chat is open. It comes back only once
        // state.chatPeer becomes null again.
        if (state.chatPeer != null) ChatView(state, onSend, onCloseChat, onRefreshChat, onUser)
        else Column(Modifier.fillMaxSize()) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = "返回", tint = StarText) }
                Text("消息", style = MaterialTheme.typography.titleLarge, color = StarText)
            }
            TabRow(selectedTabIndex = tab, containerColor = StarBackground, contentColor = StarAccent) {
                Tab(tab == 0, { tab = 0 }, text = { Text("私信", Modifier.padding(vertical = 12.dp)) })
                // Tab invokes onClick on every tap, so onReadNotifications is called again even
                // when this tab is already selected.
                Tab(tab == 1, { onReadNotifications(); tab = 1 }, text = { Text("通知", Modifier.padding(vertical = 12.dp)) })
            }
            // The progress bar sits above whichever tab is showing, for as long as socialLoading
            // is true.
            if (state.socialLoading) LinearProgressIndicator(Modifier.fillMaxWidth(), color = StarAccent)
            if (tab == 0) {
                // Requests are composed eagerly with forEach in the outer Column, above the lazy
                // conversation list. A long request list therefore pushes the conversations down
                // and is not scrolled by that list.
                if (state.pendingFriends.isNotEmpty()) {
                    Text("好友申请", modifier = Modifier.padding(start = 14.dp, top = 10.dp), color = StarText, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                    state.pendingFriends.forEach { req ->
                        Row(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                            // The avatar letter is name.take(1). An empty name yields an empty
                            // string, not an exception.
                            Box(Modifier.width(38.dp).height(38.dp).background(StarSurface, RoundedCornerShape(50)), contentAlignment = Alignment.Center) { Text(req.name.take(1), color = StarAccent, fontWeight = FontWeight.Bold) }
                            Spacer(Modifier.width(10.dp))
                            Column(Modifier.weight(1f)) { Text(req.name, color = StarText, fontSize = 13.sp); if (req.bio.isNotBlank()) Text(req.bio, color = StarMuted, fontSize = 11.sp, maxLines = 1, overflow = TextOverflow.Ellipsis) }
                            // The same request id is passed with true for the accept button and
                            // false for the ignore button.
                            TextButton(onClick = { onRespondFriend(req.id, true) }) { Text("同意") }
                            TextButton(onClick = { onRespondFriend(req.id, false) }) { Text("忽略") }
                        }
                    }
                    HorizontalDivider(color = StarSurface)
                }
                // The hint fills the remaining space below any friend requests.
                if (state.conversations.isEmpty()) EmptyHint("还没有私信。先在网页端加好友，就能在这里聊天。")
                else LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(8.dp)) {
                    // peerId is used as the lazy key, so each peer may appear at most once in
                    // conversations. Duplicate keys make LazyColumn throw.
                    items(state.conversations, key = { it.peerId }) { convo ->
                        Row(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                            Box(Modifier.size(44.dp).clip(CircleShape).background(StarSurface), contentAlignment = Alignment.Center) { Text(convo.name.take(1), color = StarAccent, fontWeight = FontWeight.Bold) }
                            Spacer(Modifier.width(10.dp))
                            // Only this text column opens the chat. Taps on the avatar or the
                            // unread badge do nothing. A blank last message shows a placeholder
                            // line instead.
                            Column(Modifier.weight(1f).clickable { onOpenChat(convo.peerId) }) { Text(convo.name, color = StarText, fontSize = 13.sp); Text(convo.last.ifBlank { "开始聊天" }, color = StarMuted, fontSize = 11.sp, maxLines = 1, overflow = TextOverflow.Ellipsis) }
                            // The badge shows the raw count, e.g. 120 is drawn as "120" with no
                            // cap, and it is hidden at 0 or below.
                            if (convo.unread > 0) Text("${convo.unread}", modifier = Modifier.clip(RoundedCornerShape(50)).background(StarAccent).padding(horizontal = 7.dp, vertical = 2.dp), color = StarOnAccent, fontSize = 10.sp)
                        }
                    }
                }
            } else {
                if (state.notifications.isEmpty()) EmptyHint("还没有通知。别人赞你、回复你或 @你 时会出现在这里。")
                else LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(8.dp)) {
                    items(state.notifications, key = { it.id }) { n ->
                        val label = when (n.type) { "like" -> "赞了你的帖子"; "follow" -> "关注了你"; "friend_request" -> "想添加你为好友"; "friend_accepted" -> "和你成为好友"; "mention" -> "在帖子里 @ 你"; "reply" -> "回复了你"; else -> n.type }
                        // The optional message is clipped to two lines with an ellipsis. Each row
                        // ends with its own divider.
                        Column(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp)) { Text(label, color = StarText, fontSize = 12.sp); if (n.message.isNotBlank()) Text(n.message, color = StarMuted, fontSize = 11.sp, maxLines = 2, overflow = TextOverflow.Ellipsis); HorizontalDivider(Modifier.padding(top = 8.dp), color = StarSurface) }
                    }
                }
            }
        }
    }
}

/**
 * Draws the conversation with state.chatPeer: a header, a message list, an optional emoji strip
 * and an input row.
 */
@Composable
private fun ChatView(state: UiState, onSend: (Int, String) -> Unit, onClose: () -> Unit, onRefreshChat: (Int) -> Unit, onUser: (Int) -> Unit) {
    // Returns and draws nothing if no peer is set. The caller only calls this when chatPeer is
    // non-null.
    val peer = state.chatPeer ?: return
    // This remember is not keyed on the peer. Switching chatPeer directly from one id to another
    // keeps the draft, while closing the chat discards it.
    var text by remember { mutableStateOf("") }
    var showEmoji by remember { mutableStateOf(false) }
    val emojis = listOf("😀", "😂", "🥰", "😍", "🤔", "😭", "😡", "👍", "👎", "❤️", "🔥", "🎉", "✨", "🌙", "🍿", "🎬")
    // Keyed on peer.id, so a new peer cancels and restarts the loop. The first onRefreshChat comes
    // 6 seconds after opening, not immediately.
    LaunchedEffect(peer.id) { while (true) { delay(6000); onRefreshChat(peer.id) } }
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onClose) { Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = "返回", tint = StarText) }
            Text(peer.name, modifier = Modifier.clickable { onUser(peer.id) }, style = MaterialTheme.typography.titleMedium, color = StarText)
        }
        LazyColumn(modifier = Modifier.weight(1f).fillMaxWidth(), contentPadding = PaddingValues(14.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // Messages are keyed by their id, so ids must be unique in chatMessages.
            items(state.chatMessages, key = { it.id }) { msg ->
                val mine = msg.mine
                // The outer box spans the full width only so that the bubble can be aligned to the
                // end for own messages and to the start for others.
                Box(Modifier.fillMaxWidth(), contentAlignment = if (mine) Alignment.CenterEnd else Alignment.CenterStart) {
                    // Bubbles wrap at 280 dp. Own messages use the accent colour at 26% alpha, and
                    // others use the surface colour.
                    Box(Modifier.widthIn(max = 280.dp).clip(RoundedCornerShape(14.dp)).background(if (mine) StarAccent.copy(alpha = .26f) else StarSurface).padding(horizontal = 12.dp, vertical = 8.dp)) { Text(msg.content, color = StarText, fontSize = 12.sp) }
                }
            }
        }
        // Tapping an emoji appends it to the draft under the same 800-character cap as typing. The
        // cap counts UTF-16 chars, so for a 799-char draft only part of the emoji is kept.
        if (showEmoji) Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 10.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) { emojis.forEach { emoji -> Text(emoji, fontSize = 22.sp, modifier = Modifier.clickable { text = (text + emoji).take(800) }) } }
        Row(Modifier.fillMaxWidth().navigationBarsPadding().padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
            // Toggles the emoji strip. The draft is left unchanged.
            Text("表情", color = StarAccent, fontSize = 12.sp, modifier = Modifier.clickable { showEmoji = !showEmoji }.padding(end = 8.dp))
            // Input longer than 800 chars, such as a large paste, is cut to its first 800 rather
            // than rejected.
            OutlinedTextField(value = text, onValueChange = { text = it.take(800) }, modifier = Modifier.weight(1f), placeholder = { Text("输入消息") }, maxLines = 3, shape = RoundedCornerShape(14.dp), colors = OutlinedTextFieldDefaults.colors(focusedTextColor = StarText, unfocusedTextColor = StarText, focusedBorderColor = StarAccent, unfocusedBorderColor = StarSurface))
            Spacer(Modifier.width(8.dp))
            // Whitespace-only drafts are ignored. Otherwise the text is sent untrimmed and the
            // field is cleared at once, whatever onSend later does with it.
            Button(onClick = { if (text.isNotBlank()) { onSend(peer.id, text); text = "" } }, colors = ButtonDefaults.buttonColors(containerColor = StarAccent, contentColor = StarOnAccent)) { Icon(Icons.AutoMirrored.Outlined.Send, contentDescription = "发送") }
        }
    }
}

/**
 * Centred muted text that takes all available space. It is shared by both empty tabs.
 */
@Composable private fun EmptyHint(text: String) { Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text(text, color = StarMuted, fontSize = 12.sp) } }
