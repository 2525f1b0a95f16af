/*
 * Renders the first item of a video's detail list: an optional subtitle, a play and favorite
 * button row, a pay-info card for paid videos, and a row of genre tags with the view count. It
 * holds no state of its own. Everything comes in as parameters, and taps are passed back through
 * the callback lambdas. One derived flag, payLocked, controls several parts: whether the play
 * button is enabled and what it says, the card's tint, and whether the card shows access details
 * or unlock/login controls. Small RowScope helpers draw the content inside each button.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Bookmark
import androidx.compose.material.icons.rounded.BookmarkBorder
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selmetec.app.data.EpisodeDto
import com.selmetec.app.data.VideoDto
import com.selmetec.app.ui.theme.starAccent
import com.selmetec.app.ui.theme.starGold
import com.selmetec.app.ui.theme.starMuted
import com.selmetec.app.ui.theme.starMutedDim
import com.selmetec.app.ui.theme.starOnAccent
import com.selmetec.app.ui.theme.starSurfaceHigh
import com.selmetec.app.ui.theme.starTextSoft


/** 详情页首项：副标题、播放/收藏按钮行、付费信息卡片与标签行 */
@Composable
internal fun LazyItemScope.DetailItemContent(
    video: VideoDto,
    episodes: List<EpisodeDto>,
    onPlay: (EpisodeDto) -> Unit,
    onToggleFavorite: () -> Unit,
    isFavorite: Boolean,
    loggedIn: Boolean,
    onUnlock: () -> Unit,
    unlockLoading: Boolean,
    balance: Int,
    onLogin: () -> Unit,
) {
    // The 18dp horizontal padding applies to every child, including the pay card and the tag row.
    Column(
        modifier = Modifier.padding(horizontal = 18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // 副标题
        if (video.subtitle.isNotBlank()) {
            Text(
                text = video.subtitle,
                color = starTextSoft,
                fontSize = 12.sp,
                lineHeight = 19.sp,
            )
            // The gap sits inside the if, so a blank subtitle leaves no empty space above the
            // button row.
            Spacer(modifier = Modifier.height(10.dp))
        }

        // 需付费且尚未解锁时为 true，此时播放按钮禁用
        val payLocked = video.payPoints > 0 && video.access?.ok != true

        // 播放 / 收藏横排行
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Play always targets the first episode. An empty list leaves episode null, which
            // disables the button, and the click lambda then does nothing.
            val episode = episodes.firstOrNull()
            // Disabled while payLocked. For example, payPoints = 30 with access null or access.ok
            // false gives payLocked = true, so the button cannot be pressed even when episodes
            // exist.
            Button(
                onClick = { episode?.let(onPlay) },
                enabled = episode != null && !payLocked,
                shape = RoundedCornerShape(50),
                colors = ButtonDefaults.buttonColors(
                    containerColor = starAccent,
                    contentColor = starOnAccent,
                ),
                contentPadding = PaddingValues(horizontal = 20.dp, vertical = 10.dp),
            ) {
                // When payLocked is true, the label changes to the unlock-first text instead of
                // play-now.
                ButtonLabel(payLocked)
            }
            OutlinedButton(
                onClick = onToggleFavorite,
                shape = RoundedCornerShape(50),
                border = BorderStroke(
                    1.dp,
                    if (isFavorite) {
                        // The border is tinted with the accent when favorited and with the dim
                        // muted colour otherwise, both at half alpha, so the outline matches the
                        // label colour chosen in FavoriteLabel.
                        starAccent.copy(alpha = 0.5f)
                    } else {
                        starMutedDim.copy(alpha = 0.5f)
                    }
                ),
            ) {
                FavoriteLabel(isFavorite)
            }
        }

        // 付费信息卡片
        if (video.payPoints > 0) {
            // Free videos (payPoints <= 0) never show this card. The spacer is inside the if, so
            // free videos get no extra gap either.
            Spacer(modifier = Modifier.height(10.dp))
            // The background is gold while still locked and accent once unlocked, both at 8%
            // alpha, so the card tone matches its heading text colour.
            val bg = if (payLocked) {
                starGold.copy(alpha = 0.08f)
            } else {
                starAccent.copy(alpha = 0.08f)
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(bg, RoundedCornerShape(12.dp))
                    .padding(12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The unlocked branch is reached only for paid videos whose access.ok is true.
                if (!payLocked) {
                    // A via value of "relation" shows the partner name, falling back to an empty
                    // name when partner is null. Any other via value shows the generic unlocked
                    // text.
                    Text(
                        text = if (video.access?.via == "relation") {
                            "与「${video.access?.partner ?: ""}」绑定，可免费观看"
                        } else {
                            "已解锁 · 可观看"
                        },
                        color = starAccent,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    // isNullOrBlank is true when access or until is null, so the expiry line
                    // appears only when a non-blank until value exists.
                    if (!video.access?.until.isNullOrBlank()) {
                        Text(
                            text = "有效期至 ${video.access?.until}",
                            modifier = Modifier.padding(top = 2.dp),
                            color = starMuted,
                            fontSize = 9.sp,
                        )
                    }
                } else {
                    // payDays is clamped to at least 1 for display. For example, payPoints 50 with
                    // payDays 0 renders as 50 points for 1 day.
                    Text(
                        text = "付费点播：${video.payPoints} 积分 / ${video.payDays.coerceAtLeast(1)} 天不限次数",
                        color = starGold,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // A logged-in user gets the unlock button and their balance. Otherwise only a
                    // login button is shown, which routes through onLogin.
                    if (loggedIn) {
                        // Disabled while unlockLoading is true, so repeated taps cannot call
                        // onUnlock again until the caller clears the flag.
                        Button(
                            onClick = onUnlock,
                            enabled = !unlockLoading,
                            shape = RoundedCornerShape(50),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = starGold,
                                contentColor = Color(0xFF241A05),
                            ),
                        ) {
                            // The label switches between a spinner and the price, depending on
                            // unlockLoading.
                            UnlockButtonLabel(unlockLoading, video)
                        }
                        Spacer(modifier = Modifier.height(4.dp))
                        // The balance is only displayed. This code does not compare it with
                        // payPoints, and the unlock button's enabled state does not depend on it.
                        Text(
                            text = "当前积分：$balance",
                            color = starMuted,
                            fontSize = 9.sp,
                        )
                    } else {
                        Button(
                            onClick = onLogin,
                            shape = RoundedCornerShape(50),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = starAccent,
                                contentColor = starOnAccent,
                            ),
                        ) {
                            // The label text comes from the helper below rather than being written
                            // inline.
                            LoginButtonLabel()
                        }
                    }
                }
            }
        }
        // This spacer is always present, so the tag row keeps a 14dp gap whether or not the pay
        // card is shown.
        Spacer(modifier = Modifier.height(14.dp))

        // 信息行：标签 + 观看量
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // One pill per genre. The end padding comes before the background, so the 6dp gap lies
            // outside each pill, while the later padding sits inside it.
            video.genres.forEach { genre ->
                Text(
                    text = genre,
                    modifier = Modifier
                        .padding(end = 6.dp)
                        .background(starSurfaceHigh, RoundedCornerShape(50))
                        .padding(horizontal = 8.dp, vertical = 3.dp),
                    color = starMuted,
                    fontSize = 9.sp,
                )
            }
            // The weighted spacer takes the remaining width and pushes the view count to the right
            // edge of the row.
            Spacer(modifier = Modifier.weight(1f))
            // The views value is shown as-is, without any number formatting.
            Text(
                text = "${video.views} 次观看",
                color = starMutedDim,
                fontSize = 9.sp,
            )
        }
    }
}

/** Play button label; a locked paid video says it must be unlocked first. */
@Composable
private fun RowScope.ButtonLabel(payLocked: Boolean) {
    // The icon has a null content description because the following text carries the meaning.
    Icon(Icons.Rounded.PlayArrow, null, Modifier.size(17.dp))
    Spacer(Modifier.width(4.dp))
    Text(if (payLocked) "解锁后播放" else "立即播放", fontSize = 12.sp, fontWeight = FontWeight.Bold)
}

@Composable
private fun RowScope.FavoriteLabel(isFavorite: Boolean) {
    // Filled bookmark in the accent colour when favorited, outlined bookmark in soft text colour
    // otherwise. The text below uses the same colour rule.
    Icon(if (isFavorite) Icons.Rounded.Bookmark else Icons.Rounded.BookmarkBorder, null, Modifier.size(16.dp), tint = if (isFavorite) starAccent else starTextSoft)
    Spacer(Modifier.width(4.dp))
    Text(if (isFavorite) "已收藏" else "收藏", color = if (isFavorite) starAccent else starTextSoft, fontSize = 12.sp)
}

/** A spinner while the unlock runs, otherwise the price. */
@Composable
private fun RowScope.UnlockButtonLabel(unlockLoading: Boolean, video: VideoDto) {
    // The spinner uses the same dark colour as the unlock button's content colour, so it stays
    // visible on the gold background.
    if (unlockLoading) CircularProgressIndicator(Modifier.size(16.dp), color = Color(0xFF241A05), strokeWidth = 2.dp)
    else Text("${video.payPoints} 积分解锁", fontSize = 11.sp, fontWeight = FontWeight.Bold)
}

/**
 * Delegates to DetailScreenSingletons.loginToWatchLabel, passing the button's RowScope receiver as
 * its argument.
 */
@Composable
private fun RowScope.LoginButtonLabel() = DetailScreenSingletons.loginToWatchLabel(this)
