/*
 * Shows the current user's uploaded videos from UiState.myVideos and asks the caller to load them
 * once on first composition. It draws either an empty-state prompt or a lazy list of rows below a
 * fixed header. Each row colour-codes its review status through reviewColor and reviewLabel, which
 * split status codes the same way: 1, 2, and everything else. Both publish buttons call onPublish,
 * and tapping a row hands that VideoDto to onVideo. The screen keeps no state of its own and
 * redraws only when the caller passes a new UiState.
 */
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selmetec.app.UiState
import com.selmetec.app.data.VideoDto
import com.selmetec.app.ui.components.RemoteThumb
import com.selmetec.app.ui.components.StarTopBar
import com.selmetec.app.ui.theme.StarAccent
import com.selmetec.app.ui.theme.StarBackground
import com.selmetec.app.ui.theme.StarDanger
import com.selmetec.app.ui.theme.StarGold
import com.selmetec.app.ui.theme.StarMuted
import com.selmetec.app.ui.theme.StarOnAccent
import com.selmetec.app.ui.theme.StarSurfaceAlt1
import com.selmetec.app.ui.theme.StarText

@Composable
fun MyVideosScreen(
    state: UiState,
    onBack: () -> Unit,
    onPublish: () -> Unit,
    onVideo: (VideoDto) -> Unit,
    onLoad: () -> Unit,
) {
    // Keyed on Unit, so onLoad runs once when the screen enters composition, not on every
    // recomposition. Until the caller updates state, whatever myVideos already holds is shown.
    LaunchedEffect(Unit) { onLoad() }

    Column(Modifier.fillMaxSize().background(StarBackground)) {
        StarTopBar(back = onBack)
        Column(Modifier.fillMaxWidth().padding(horizontal = 18.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the title column all leftover width, which pushes the publish
                // pill to the right edge.
                Column(Modifier.weight(1f)) {
                    Text("MY UPLOADS", color = StarAccent, fontSize = 9.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.8.sp)
                    Text("我的视频", style = MaterialTheme.typography.headlineLarge, color = StarText)
                }
                // Modifier order matters: background and clickable come before padding, so the
                // tinted pill and its tap area both include the padding.
                Row(
                    Modifier
                        .background(StarAccent.copy(alpha = 0.12f), RoundedCornerShape(50))
                        .clickable { onPublish() }
                        .padding(horizontal = 12.dp, vertical = 7.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon has no content description; the text beside it labels the pill.
                    Icon(Icons.Rounded.Add, contentDescription = null, modifier = Modifier.size(15.dp), tint = StarAccent)
                    Spacer(Modifier.width(4.dp))
                    Text("投稿", color = StarAccent, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                }
            }
            Text("投稿需要管理员审核；审核中只有你和管理员能看到。", color = StarMuted, fontSize = 10.sp, modifier = Modifier.padding(top = 6.dp, bottom = 12.dp))
        }
        // An empty list shows this prompt whether nothing has loaded yet or the user has no
        // uploads, because the two cases look the same here.
        if (state.myVideos.isEmpty()) {
            // weight(1f) makes the box fill the height left under the header, so contentAlignment
            // can centre the prompt vertically.
            Box(Modifier.fillMaxWidth().weight(1f).padding(32.dp), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text("还没有投稿", color = StarText, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                    Spacer(Modifier.height(6.dp))
                    Text("上传一个自己的视频，审核通过后所有人都能看到。", color = StarMuted, fontSize = 11.sp)
                    Spacer(Modifier.height(14.dp))
                    // A second entry to the same onPublish callback as the header pill.
                    Text(
                        "去投稿",
                        modifier = Modifier
                            .background(StarAccent, RoundedCornerShape(50))
                            .clickable { onPublish() }
                            .padding(horizontal = 18.dp, vertical = 9.dp),
                        color = StarOnAccent,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        } else {
            // weight(1f) limits the list to the height below the header, so the rows scroll while
            // the header stays put.
            LazyColumn(
                modifier = Modifier.fillMaxWidth().weight(1f),
                contentPadding = PaddingValues(18.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Keying by id keeps each row's composition tied to its video across reloads. Ids
                // must be unique within myVideos, or LazyColumn throws.
                items(state.myVideos, key = { it.id }) { video ->
                    MyVideoRow(video, onClick = { onVideo(video) })
                }
            }
        }
    }
}

@Composable
private fun MyVideoRow(video: VideoDto, onClick: () -> Unit) {
    // A video without a status gets VideoDto's default of 1, so it shows as approved with the
    // accent color.
    val status = video.reviewStatus
    // One status value drives the side strip, the badge tint and the label colour, so all three
    // always match.
    val color = reviewColor(status)
    Row(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(StarSurfaceAlt1)
            .clickable(onClick = onClick)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.width(6.dp).height(40.dp).clip(RoundedCornerShape(3.dp)).background(color))
        Spacer(Modifier.width(10.dp))
        RemoteThumb(video.cover, video.backdrop, Modifier.width(100.dp).height(56.dp), RoundedCornerShape(8.dp), video.category)
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(video.title, color = StarText, fontSize = 12.sp, fontWeight = FontWeight.Bold, maxLines = 1)
            Spacer(Modifier.height(4.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The badge background is the status colour at 15% alpha, with the label in the
                // full colour on top.
                Box(Modifier.clip(RoundedCornerShape(4.dp)).background(color.copy(alpha = 0.15f)).padding(horizontal = 6.dp, vertical = 2.dp)) {
                    Text(reviewLabel(status), color = color, fontSize = 8.sp, fontWeight = FontWeight.Bold)
                }
                Spacer(Modifier.width(6.dp))
                // Null becomes empty. take(16) keeps an ISO-8601 timestamp's date, hour and
                // minute, and replace swaps every "T" for a space, so a value like
                // yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd HH:mm. Shorter strings pass through take
                // unchanged.
                Text(video.updatedAt.orEmpty().take(16).replace("T", " "), color = StarMuted, fontSize = 9.sp)
            }
            // The reason line appears only for status 2, and only when the reason is not blank.
            if (status == 2 && video.reviewNote.isNotBlank()) {
                Spacer(Modifier.height(4.dp))
                // maxLines = 1 cuts long reasons to a single line.
                Text("原因：${video.reviewNote}", color = StarDanger, fontSize = 9.sp, maxLines = 1)
            }
        }
    }
}

/**
 * Only 1 and 2 have their own labels. 0, negative numbers and any unknown code all get the
 * in-review label.
 */
private fun reviewLabel(status: Int): String = when (status) {
    1 -> "已通过"
    2 -> "未通过"
    else -> "审核中"
}

/**
 * Uses the same branches as reviewLabel, so a new status code must be added to both functions or
 * its colour and label will disagree.
 */
private fun reviewColor(status: Int): Color = when (status) {
    1 -> StarAccent
    2 -> StarDanger
    else -> StarGold
}
