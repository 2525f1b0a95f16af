/*
 * Draws the settings page as one vertically scrolling column of cards: site address, appearance,
 * account, membership and points, about, and a security note. All shown data is read from the
 * UiState passed in, and every change goes back out through the callback parameters, so the draft
 * site address is the only local state. SectionCard gives each card its rounded frame and titled
 * header. InfoRow lays out label and value pairs in the about card, and SettingsLink draws a
 * tappable row with a hint and an arrow. Most callbacks default to doing nothing, so if a caller
 * omits one, its button has no effect.
 */
package com.selmetec.app.ui.screens

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowForward
import androidx.compose.material.icons.rounded.EmojiEvents
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.Language
import androidx.compose.material.icons.rounded.Logout
import androidx.compose.material.icons.rounded.Palette
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.Shield
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.selmetec.app.BuildConfig
import com.selmetec.app.UiState
import com.selmetec.app.ui.components.StarTopBar
import com.selmetec.app.ui.theme.*

/** 设置页：站点、外观、账号、会员与积分、关于、安全提示 */
@Composable
fun SettingsScreen(
  state: UiState,
  onBack: () -> Unit,
  onSaveBaseUrl: (String) -> Unit,
  onLogin: () -> Unit,
  onLogout: () -> Unit,
  onRefresh: () -> Unit,
  onSearch: () -> Unit,
  onProfile: () -> Unit = {},
  onMyVideos: () -> Unit = {},
  onThemeMode: (String) -> Unit = {},
  onSocial: () -> Unit = {},
  onPoints: () -> Unit = {},
  onRank: () -> Unit = {},
  onRelations: () -> Unit = {},
  onQuiz: () -> Unit = {},
  onSecurity: () -> Unit = {},
  onVip: () -> Unit = {},
  onGame: () -> Unit = {},
  modifier: Modifier = Modifier,
) {
  // The draft address is keyed on state.baseUrl, so when a new saved address arrives in state the
  // field resets to it. Between such changes, typed text survives recomposition and configuration
  // changes.
  var url by rememberSaveable(state.baseUrl) { mutableStateOf(state.baseUrl) }

  Column(
    modifier = modifier
      .fillMaxSize()
      .background(starBackground)
      .verticalScroll(rememberScrollState())
  ) {
    // The top bar's settings button is hidden and given an empty handler. Its action button opens
    // search instead.
    StarTopBar(
      onAction = onSearch,
      onSettings = {},
      showSettings = false,
      showBack = false,
      onBack = onBack,
    )
    Column(Modifier.padding(horizontal = 18.dp, vertical = 8.dp)) {
      Text("SYSTEM", color = starAccent, fontSize = 8.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.8.sp)
      Text("设置", style = MaterialTheme.typography.headlineLarge, color = starText)
      Spacer(Modifier.height(18.dp))

      // —— 站点
      SectionCard("站点", icon = { Icon(Icons.Rounded.Language, null, tint = starAccent, modifier = Modifier.size(14.dp)) }) {
        // Typing only updates the local draft; nothing reaches the caller until the save button is
        // pressed.
        OutlinedTextField(
          value = url,
          onValueChange = { url = it },
          modifier = Modifier.fillMaxWidth(),
          label = { Text("站点地址") },
          singleLine = true,
        )
        Spacer(Modifier.height(10.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
          // Save passes the draft exactly as typed, without trimming. The button stays disabled
          // while the draft is empty or whitespace only.
          Button(
            onClick = { onSaveBaseUrl(url) },
            enabled = url.isNotBlank(),
            shape = RoundedCornerShape(50),
            colors = ButtonDefaults.buttonColors(containerColor = starAccent, contentColor = starOnAccent),
          ) { Text("保存地址") }
          // Refresh calls onRefresh without the draft, so an unsaved edit is not sent anywhere.
          OutlinedButton(onClick = onRefresh, shape = RoundedCornerShape(50)) { Text("刷新") }
        }
      }

      Spacer(Modifier.height(12.dp))

      // —— 外观
      SectionCard("外观", icon = { Icon(Icons.Rounded.Palette, null, tint = starGold, modifier = Modifier.size(14.dp)) }) {
        // Uses the site's current theme name, or a fixed default label when config or its theme is
        // absent.
        val name = state.config?.theme?.name ?: "星幕 · 默认"
        Text(
          "默认跟随网站当前模板（$name）。也可以在这里强制深色或浅色。",
          color = starMuted, fontSize = 10.sp, lineHeight = 16.sp,
        )
        Spacer(Modifier.height(10.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
          // Each pair maps the mode string sent to onThemeMode to its chip label. A chip is
          // selected when state.themeMode equals its key, so a mode other than auto, dark or light
          // leaves no chip selected.
          listOf("auto" to "跟随网站", "dark" to "深色", "light" to "浅色").forEach { (mode, label) ->
            FilterChip(
              selected = state.themeMode == mode,
              onClick = { onThemeMode(mode) },
              label = { Text(label) },
            )
          }
        }
      }

      Spacer(Modifier.height(12.dp))

      // —— 账号
      SectionCard("账号", icon = { Icon(Icons.Rounded.Person, null, tint = starInfo, modifier = Modifier.size(14.dp)) }) {
        // When logged in, the card shows the profile, logout and account shortcuts. Otherwise it
        // shows only a prompt and a login button.
        if (state.user != null) {
          Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // 头像；没有头像时显示名字首字
            if (state.user.avatar.isNotBlank()) {
              // Coil loads the avatar URL asynchronously and crops it to fill the 42 dp rounded
              // square.
              AsyncImage(
                model = state.user.avatar,
                contentDescription = "头像",
                modifier = Modifier.size(42.dp).clip(RoundedCornerShape(12.dp)),
                contentScale = ContentScale.Crop,
              )
            } else {
              // Uses the display name when it is not blank, otherwise the username. For example, a
              // blank display name with username "alice" shows "a".
              Text(
                (state.user.displayName.ifBlank { state.user.username }).take(1),
                color = starOnAccent,
                modifier = Modifier.background(starAccent, RoundedCornerShape(12.dp)).padding(horizontal = 12.dp, vertical = 7.dp),
                style = MaterialTheme.typography.titleLarge,
              )
            }
            Spacer(Modifier.width(10.dp))
            // Weight 1 lets the name column take the width left between the avatar and the logout
            // button.
            Column(Modifier.weight(1f)) {
              Text(state.user.displayName.ifBlank { state.user.username }, color = starText, fontWeight = FontWeight.SemiBold)
              Text(
                "@${state.user.username} · ${state.user.role}",
                color = starMuted, fontSize = 9.sp,
              )
              if (state.user.bio.isNotBlank()) {
                Text(state.user.bio, color = starMutedDim, fontSize = 9.sp, maxLines = 2)
              }
            }
            OutlinedButton(
              onClick = onLogout,
              shape = RoundedCornerShape(50),
            ) {
              Icon(Icons.Rounded.Logout, null, modifier = Modifier.size(16.dp))
              Spacer(Modifier.width(6.dp))
              Text("退出登录")
            }
          }
          Spacer(Modifier.height(8.dp))
          Text("登录状态安全保存在本机；公共设备请及时退出。", color = starMutedDim, fontSize = 9.sp)
          Spacer(Modifier.height(10.dp))
          Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton(onClick = onProfile, shape = RoundedCornerShape(50)) { Text("编辑资料", fontSize = 10.sp) }
            OutlinedButton(onClick = onMyVideos, shape = RoundedCornerShape(50)) { Text("我的视频", fontSize = 10.sp) }
            // The unread count is appended only when it is positive. A count of 3 gives "关注/粉丝/通知
            // ·3", while 0 adds nothing.
            OutlinedButton(onClick = onSocial, shape = RoundedCornerShape(50)) { Text("关注/粉丝/通知${state.unreadNotifications.takeIf { it > 0 }?.let { " ·$it" } ?: ""}", fontSize = 10.sp) }
          }
        } else {
          Text(
            "登录后可同步收藏、观看记录与续看进度。",
            color = starMuted, fontSize = 10.sp,
          )
          Spacer(Modifier.height(10.dp))
          Button(
            onClick = onLogin,
            shape = RoundedCornerShape(50),
            colors = ButtonDefaults.buttonColors(containerColor = starAccent, contentColor = starOnAccent),
          ) { Text("登录同步") }
        }
      }

      Spacer(Modifier.height(12.dp))

      // —— 会员与积分
      SectionCard(
        "会员与积分",
        icon = { Icon(Icons.Rounded.EmojiEvents, null, tint = starGold, modifier = Modifier.size(14.dp)) },
      ) {
        // Membership links are offered only to a logged-in user; when logged out, this card reuses
        // onLogin.
        if (state.user == null) {
          Text(
            "登录后可用积分点播付费影片，签到、评论、答题都能拿积分。",
            color = starMuted, fontSize = 10.sp, lineHeight = 16.sp,
          )
          Spacer(Modifier.height(8.dp))
          Button(
            onClick = onLogin,
            shape = RoundedCornerShape(50),
            colors = ButtonDefaults.buttonColors(containerColor = starAccent, contentColor = starOnAccent),
          ) { Text("登录后查看") }
        } else {
          Row(verticalAlignment = Alignment.CenterVertically) {
            Text("我的积分", color = starText, fontSize = 12.sp, modifier = Modifier.weight(1f))
            // The separately loaded points summary takes priority over the number carried on the
            // user. With a summary of 120 and a user value of 100, it shows 120; with no summary,
            // it shows 100.
            val pts = state.points?.points ?: state.user.points
            Text("$pts", color = starGold, fontSize = 16.sp, fontWeight = FontWeight.Black)
          }
          Spacer(Modifier.height(6.dp))
          Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Both this button and the "我的积分" link below call onPoints.
            OutlinedButton(onClick = onPoints, shape = RoundedCornerShape(50)) { Text("签到 / 流水", fontSize = 10.sp) }
            OutlinedButton(onClick = onSecurity, shape = RoundedCornerShape(50)) { Text("安全 / 封禁", fontSize = 10.sp) }
          }
          Spacer(Modifier.height(2.dp))
          SettingsLink(label = "VIP 会员", hint = "兑换码 / 积分兑换 / 会员权益", onClick = onVip)
          SettingsLink(label = "积分游戏", hint = "押大小，积分下注", onClick = onGame)
          SettingsLink(label = "我的积分", hint = "签到 / 流水 / 已解锁", onClick = onPoints)
          SettingsLink(label = "排行榜", hint = "按省统计，前 10 发积分", onClick = onRank)
          SettingsLink(label = "关系绑定", hint = "情侣 / 父母 / 兄弟 / 姐妹", onClick = onRelations)
          SettingsLink(label = "应急答题", hint = "答对得积分，默认 30 天一次", onClick = onQuiz)
        }
      }

      Spacer(Modifier.height(12.dp))

      // —— 关于
      SectionCard("关于", icon = { Icon(Icons.Rounded.Info, null, tint = starMuted, modifier = Modifier.size(14.dp)) }) {
        // The client version comes from the build itself, not from the server config.
        InfoRow("客户端版本", BuildConfig.VERSION_NAME)
        InfoRow("站点名称", state.config?.site?.name ?: "—")
        // A blank site version counts as missing and shows a dash, the same as when config is
        // absent.
        InfoRow("站点版本", state.config?.site?.version?.takeIf { it.isNotBlank() } ?: "—")
        InfoRow("支持屏幕", "手机 / 平板 / 车机")
        Spacer(Modifier.height(8.dp))
        Text("星幕 SELMETEC · 内容请使用合法授权片源", color = starMutedDim, fontSize = 9.sp)
      }

      Spacer(Modifier.height(12.dp))

      // —— 安全提示
      SectionCard("安全提示", icon = { Icon(Icons.Rounded.Shield, null, tint = starAccent, modifier = Modifier.size(14.dp)) }) {
        Text(
          "生产环境请使用 HTTPS。App 仅对本地开发地址放行明文 HTTP；登录 Token 保存在应用私有存储中，退出登录会清除。",
          color = starMuted, fontSize = 10.sp, lineHeight = 17.sp,
        )
        Spacer(Modifier.height(8.dp))
        // The context is read here during composition because a CompositionLocal cannot be read
        // inside the non-composable click lambda.
        val context = LocalContext.current
        Text("App v${BuildConfig.VERSION_NAME} · 网站 v${state.config?.site?.version?.takeIf { it.isNotBlank() } ?: "-"} · 点击访问官网", color = starMutedDim, fontSize = 9.sp,
          modifier = Modifier.clickable {
            // runCatching discards any exception from starting the activity, for example when no
            // app can handle the view intent. In that case the tap does nothing.
            runCatching {
              context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://selmetec.example")))
            }
          })
      }

      // Extra bottom space keeps the last card clear of the scroll end.
      Spacer(Modifier.height(28.dp))
    }
  }
}

/**
 * Wraps one section in a full-width rounded surface with 16 dp padding. It draws the icon and
 * title row first, then a 12 dp gap, then the caller's content.
 */
@Composable
private fun SectionCard(
  title: String,
  icon: @Composable () -> Unit,
  content: @Composable () -> Unit,
) {
  Column(
    Modifier
      .fillMaxWidth()
      .background(starSurface, RoundedCornerShape(18.dp))
      .padding(16.dp)
  ) {
    Row(verticalAlignment = Alignment.CenterVertically) {
      icon()
      Spacer(Modifier.width(7.dp))
      Text(title, color = starText, style = MaterialTheme.typography.titleMedium)
    }
    Spacer(Modifier.height(12.dp))
    content()
  }
}

/**
 * Fixes each label at 76 dp so values in consecutive rows start at the same horizontal position.
 * Values longer than two lines are cut off.
 */
@Composable
private fun InfoRow(label: String, value: String) {
  Row(
    Modifier
      .fillMaxWidth()
      .padding(vertical = 5.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Text(label, color = starMuted, fontSize = 10.sp, modifier = Modifier.width(76.dp))
    Text(value, color = starTextSoft, fontSize = 10.sp, maxLines = 2)
  }
}

/**
 * The whole row is clickable, and the tap area includes the vertical padding because clickable is
 * applied before padding in the modifier chain.
 */
@Composable
private fun SettingsLink(label: String, hint: String, onClick: () -> Unit) {
  Row(
    Modifier
      .fillMaxWidth()
      .clickable(onClick = onClick)
      .padding(vertical = 8.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // The text column takes the remaining width, which pushes the arrow icon to the right edge.
    Column(Modifier.weight(1f)) {
      Text(label, color = starText, fontSize = 12.sp)
      Text(hint, color = starMuted, fontSize = 9.sp)
    }
    Icon(Icons.Rounded.ArrowForward, null, tint = starMuted, modifier = Modifier.size(15.dp))
  }
}
