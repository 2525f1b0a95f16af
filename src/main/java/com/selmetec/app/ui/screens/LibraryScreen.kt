package com.selmetec.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Bookmark
import androidx.compose.material.icons.rounded.History
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selmetec.app.UiState
import com.selmetec.app.data.VideoDto
import com.selmetec.app.ui.components.EmptyState
import com.selmetec.app.ui.components.PosterCard
import com.selmetec.app.ui.components.StarTopBar
import com.selmetec.app.ui.theme.starAccent
import com.selmetec.app.ui.theme.starBackground
import com.selmetec.app.ui.theme.starMuted
import com.selmetec.app.ui.theme.starOnAccent
import com.selmetec.app.ui.theme.starSurfaceHigh
import com.selmetec.app.ui.theme.starText
import com.selmetec.app.ui.theme.starTextSoft

/** "我的片单 / 观看记录" tabs. Sign-in prompt when logged out. */
@Composable
fun LibraryScreen(
    state: UiState,
    onVideo: (VideoDto) -> Unit,
    onLogin: () -> Unit,
    onSettings: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The tab is saved, so it survives rotation and process recreation; only 0 and 1 are ever
    // assigned.
    var tab by rememberSaveable { mutableStateOf(0) } // 0 favorites, 1 history
    Column(modifier.fillMaxSize().background(starBackground)) {
        // Search is hidden, so its callback is a no-op.
        StarTopBar(onSearch = {}, onSettings = onSettings, showSearch = false)
        Row(Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 8.dp), verticalAlignment = Alignment.Bottom) {
            Column(Modifier.weight(1f)) {
                Text("MY SELMETEC", color = starAccent, fontSize = 8.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.8.sp)
                Text(if (state.loggedIn) "我的片单" else "登录后同步", color = starText, style = MaterialTheme.typography.headlineLarge)
            }
            // Username is used only when displayName is non-null but blank; a null displayName or
            // a null user shows an empty string.
            if (state.loggedIn) Text(state.user?.displayName?.ifBlank { state.user?.username ?: "" } ?: "", color = starMuted, fontSize = 11.sp)
        }

        // When logged out, only the sign-in card is shown; tabs and lists are not composed.
        if (!state.loggedIn) {
            Column(Modifier.padding(horizontal = 18.dp, vertical = 26.dp)) {
                Box(Modifier.fillMaxWidth().background(starSurfaceHigh, RoundedCornerShape(20.dp)).padding(26.dp), contentAlignment = Alignment.Center) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text("✦", color = starAccent, fontSize = 42.sp)
                        Spacer(Modifier.height(10.dp))
                        Text("登录，继续未完的故事", color = starText, style = MaterialTheme.typography.titleLarge)
                        Spacer(Modifier.height(6.dp))
                        Text("收藏与观看进度会在手机、平板和车机之间同步。", color = starMuted, fontSize = 11.sp)
                        Spacer(Modifier.height(18.dp))
                        Button(onLogin, shape = RoundedCornerShape(50), colors = ButtonDefaults.buttonColors(containerColor = starAccent, contentColor = starOnAccent)) { Text("登录 / 注册", fontWeight = FontWeight.ExtraBold, letterSpacing = 2.sp) }
                    }
                }
            }
        } else {
            Row(Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 6.dp), horizontalArrangement = Arrangement.spacedBy(7.dp), verticalAlignment = Alignment.Top) {
                Segment("我的片单", tab == 0) { tab = 0 }
                Segment("观看记录", tab == 1) { tab = 1 }
            }
            val list = if (tab == 0) state.favorites else state.history
            if (list.isEmpty()) {
                EmptyState(
                    if (tab == 0) "片单还是空的" else "还没有观看记录",
                    if (tab == 0) "看到喜欢的影片，点一下收藏就会出现在这里。" else "随便点开一部，今晚的故事从这里开始。",
                )
            } else {
                // Adaptive fits as many columns of at least 108dp as the width allows. On a 360dp
                // screen, 324dp remains after padding: (324+10)/(108+10) gives 2 columns of 157dp
                // each.
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(108.dp),
                    contentPadding = PaddingValues(horizontal = 18.dp, vertical = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    modifier = Modifier.fillMaxSize(),
                ) {
                    // The key includes the tab, so a video that is both a favorite and in history
                    // gets a different key on each tab. Keys must still be unique within one list:
                    // the same id twice in a list makes the lazy grid throw.
                    items(list, key = { "$tab-${it.id}" }) { v ->
                        val progress = if (tab == 1) v.progress.takeIf { p -> p > 0 } else null
                        // Progress is passed only on the history tab and only when positive; zero
                        // or negative gives null, so the card shows no progress.
                        PosterCard(v, onClick = { onVideo(v) }, progress = progress)
                    }
                }
            }
        }
    }
}

@Composable
private fun Segment(label: String, active: Boolean, onClick: () -> Unit) {
    Row(
        Modifier.clip(CircleShape).background(if (active) starAccent.copy(alpha = 0.14f) else starSurfaceHigh)
            .clickable(onClick = onClick).padding(horizontal = 14.dp, vertical = 7.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is picked by matching the label text, so renaming "我的片单" at the call site
        // without changing it here gives the favorites segment the history icon.
        Icon(if (label == "我的片单") Icons.Rounded.Bookmark else Icons.Rounded.History, null, Modifier.height(14.dp), tint = if (active) starAccent else starMuted)
        Spacer(Modifier.width(4.dp))
        Text(label, color = if (active) starAccent else starTextSoft, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
    }
}
