/*
 * Shows the detail page for one video. DetailScreen loads the video and its comments when videoId
 * changes, then checks that the detail held in UiState belongs to this id. It then shows a loading
 * view, an error view with retry, or DetailContent. DetailContent stacks the sections in a
 * LazyColumn: header, info, actions, episodes, description, comments and related posters. Each
 * section reads from VideoDto and sends user actions back through the callbacks passed down from
 * DetailScreen.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selmetec.app.UiState
import com.selmetec.app.data.CommentDto
import com.selmetec.app.data.EpisodeDto
import com.selmetec.app.data.VideoDto
import com.selmetec.app.ui.components.CommentsPanel
import com.selmetec.app.ui.components.ErrorState
import com.selmetec.app.ui.components.LoadingState
import com.selmetec.app.ui.components.PosterCard
import com.selmetec.app.ui.components.SectionHeader
import com.selmetec.app.ui.theme.StarAccent
import com.selmetec.app.ui.theme.StarBackground
import com.selmetec.app.ui.theme.starMuted
import com.selmetec.app.ui.theme.starSurfaceHigh
import com.selmetec.app.ui.theme.starText
import com.selmetec.app.ui.theme.starTextSoft

/**
 * Holds no state of its own: everything comes from state, and every user action goes out through a
 * callback. The comment, user, unlock and login callbacks default to no-ops, so callers that leave
 * them out get inert controls.
 */
@Composable
fun DetailScreen(
    state: UiState,
    videoId: Int,
    onBack: () -> Unit,
    onLoad: (Int) -> Unit,
    onPlay: (VideoDto, EpisodeDto) -> Unit,
    onToggleFavorite: (VideoDto) -> Unit,
    onRelated: (VideoDto) -> Unit,
    onLoadComments: (Int, Int) -> Unit = { _, _ -> },
    onPostComment: (String, Int) -> Unit = { _, _ -> },
    onVoteComment: (Int, Int) -> Unit = { _, _ -> },
    onUser: (Int) -> Unit = {},
    onUnlock: (Int) -> Unit = {},
    onLogin: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Keyed on videoId, so it runs once per id and not on every recomposition. Opening another
    // video starts a fresh detail load and a comments load with 0 as the second argument.
    LaunchedEffect(videoId) { onLoad(videoId); onLoadComments(videoId, 0) }
    // A detail left over from a previous video fails the id check and counts as null. This way the
    // old video is never shown under the new id while the new one loads.
    val detail = state.detail?.takeIf { it.id == videoId }

    Box(modifier.fillMaxSize().background(StarBackground)) {
        when {
            // The loading view appears only when no matching detail exists yet. A reload of a
            // detail already shown keeps the content on screen.
            detail == null && state.detailLoading -> LoadingState()
            // Retry calls onLoad only, so comments are not fetched again. When state.error is
            // null, a fixed fallback message is shown.
            detail == null -> ErrorState(state.error ?: "影片不存在") { onLoad(videoId) }
            else -> DetailContent(detail, state.favoriteIds.contains(detail.id), onBack, { ep -> onPlay(detail, ep) }, { onToggleFavorite(detail) }, onRelated, state.comments, state.loggedIn, onPostComment, onVoteComment, onUser, { onUnlock(detail.id) }, onLogin, state.actionLoading, state.loggedIn, state.points?.points ?: state.user?.points ?: 0)
        }
        // An overlay back button, so the user can leave while the loading or error view has no
        // header. While a matching detail is reloading, it is drawn above the content as well.
        if (detail == null || state.detailLoading) IconButton(onBack, Modifier.statusBarsPadding().padding(8.dp).background(Color(0x66000000), RoundedCornerShape(50))) { Icon(Icons.Rounded.ArrowBack, "返回", tint = Color.White) }
    }
}

/**
 * Both canPost and loggedIn receive state.loggedIn from DetailScreen. balance uses state.points
 * first, then user points, then 0. For example, points null and user points 40 gives 40.
 */
@Composable
private fun DetailContent(
    dto: VideoDto,
    isFavorite: Boolean,
    onBack: () -> Unit,
    onPlay: (EpisodeDto) -> Unit,
    onToggleFavorite: () -> Unit,
    onRelated: (VideoDto) -> Unit,
    comments: List<CommentDto>,
    canPost: Boolean,
    onPostComment: (String, Int) -> Unit,
    onVoteComment: (Int, Int) -> Unit,
    onUser: (Int) -> Unit = {},
    onUnlock: () -> Unit = {},
    onLogin: () -> Unit = {},
    unlockLoading: Boolean = false,
    loggedIn: Boolean = false,
    balance: Int = 0
) {
    val context = LocalContext.current
    // A null episode list is treated as empty, so the episode section below is skipped.
    val episodes = dto.episodes ?: emptyList()
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 30.dp)) {
        item { DetailHeader(dto, onBack, isFavorite, onToggleFavorite, context) }
        item { DetailInfo(dto) }
        item { DetailItemContent(dto, episodes, onPlay, onToggleFavorite, isFavorite, loggedIn, onUnlock, unlockLoading, balance, onLogin) }
        // Episode and description sections are added only when they have something to show. The
        // header, info, actions and comments items are always present.
        if (episodes.isNotEmpty()) item { DetailEpisodes(episodes, onPlay) }
        if (!dto.description.isNullOrBlank()) item { DetailDescription(dto) }
        item { DetailComments(comments, canPost, onPostComment, onVoteComment, onUser) }
        val related = dto.related.orEmpty()
        // The spacer is added only together with the related row, so there is no trailing gap when
        // the list is empty.
        if (related.isNotEmpty()) {
            item { Spacer(Modifier.height(24.dp)) }
            item { DetailRelated(related, onRelated) }
        }
    }
}

/**
 * When active, the icon takes StarAccent and the circle a 20% alpha StarAccent. Otherwise both are
 * a white icon on translucent black.
 */
@Composable
internal fun RoundAction(icon: ImageVector, label: String, active: Boolean = false, onClick: () -> Unit) {
    IconButton(onClick, Modifier.background(if (active) StarAccent.copy(0.2f) else Color(0x66000000), RoundedCornerShape(50))) {
        Icon(icon, label, tint = if (active) StarAccent else Color.White)
    }
}

/**
 * Order matters: <br> and </p> become newlines before all other tags are removed, and &amp; is
 * decoded last so "&amp;nbsp;" ends as "&nbsp;", not a space. Example: "<p>a<br/>b&amp;c</p>"
 * gives "a\nb&c".
 */
internal fun stripHtml(input: String): String = input
    .replace(Regex("<br\\s*/?>", RegexOption.IGNORE_CASE), "\n")
    .replace(Regex("</p>", RegexOption.IGNORE_CASE), "\n")
    .replace(Regex("<[^>]+>"), "")
    .replace("&nbsp;", " ")
    .replace("&lt;", "<")
    .replace("&gt;", ">")
    .replace("&quot;", "\"")
    .replace("&#39;", "'")
    .replace("&amp;", "&")
    .trim()

/** Title and the meta line (rating, year, region, language, category, quality, episode count). */
@Composable
internal fun DetailInfo(dto: VideoDto) {
    Column(Modifier.padding(horizontal = 18.dp).padding(bottom = 10.dp)) {
        Text(dto.title, color = starText, style = MaterialTheme.typography.headlineLarge)
        Spacer(Modifier.height(6.dp))
        // Blank or missing parts are left out of the line.
        val meta = listOfNotNull(
            dto.rating.takeIf { it > 0 }?.let { String.format("★ %.1f", it) },
            dto.year?.toString(), dto.region, dto.language, dto.category?.name, dto.quality,
            dto.episodeCount.takeIf { it > 0 }?.let { "共 $it 集" },
        ).filter { it.isNotBlank() }
        // Parts are joined with " · ". For example, rating 8.46, episodeCount 12 and all other
        // fields null gives "★ 8.5 · 共 12 集". The decimal separator follows the default locale of
        // String.format. A rating of 0 or less is dropped, and if every part is missing an empty
        // line is still drawn.
        Text(meta.joinToString(" · "), color = starMuted, fontSize = 11.sp)
    }
}

/** One chip per episode; a tap plays that episode. */
@Composable
internal fun DetailEpisodes(episodes: List<EpisodeDto>, onPlay: (EpisodeDto) -> Unit) {
    Column {
        SectionHeader(title = "选集", eyebrow = "EPISODES", modifier = Modifier.padding(horizontal = 18.dp))
        LazyRow(contentPadding = PaddingValues(horizontal = 18.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // A blank title falls back to the episode number, so episodeNo 3 shows "第 3 集".
            items(episodes) { ep ->
                Text(
                    ep.title.ifBlank { "第 ${ep.episodeNo} 集" },
                    Modifier.clip(RoundedCornerShape(10.dp)).background(starSurfaceHigh).clickable { onPlay(ep) }.padding(horizontal = 14.dp, vertical = 9.dp),
                    color = starText, fontSize = 12.sp
                )
            }
        }
    }
}

/** The description with its HTML tags stripped. */
@Composable
internal fun DetailDescription(dto: VideoDto) {
    Column(Modifier.padding(horizontal = 18.dp)) {
        SectionHeader(title = "简介", eyebrow = "STORYLINE")
        // DetailContent adds this item only for a non-blank description. orEmpty just satisfies
        // the nullable type here.
        Text(stripHtml(dto.description.orEmpty()), color = starTextSoft, fontSize = 12.sp, lineHeight = 19.sp)
    }
}

/**
 * Wraps CommentsPanel with this screen's padding and 24dp top gap.
 */
@Composable
internal fun DetailComments(
    comments: List<CommentDto>,
    canPost: Boolean,
    onPostComment: (String, Int) -> Unit,
    onVoteComment: (Int, Int) -> Unit,
    onUser: (Int) -> Unit
) {
    // The count passed is the size of the comments list held in state, not any server-side total.
    CommentsPanel(comments, comments.size, canPost, onPostComment, onVoteComment, onUser, Modifier.padding(horizontal = 18.dp).padding(top = 24.dp))
}

/** "相似推荐" header and a row of related posters. */
@Composable
internal fun LazyItemScope.DetailRelated(related: List<VideoDto>, onRelated: (VideoDto) -> Unit) {
    Column {
        DetailScreenSingletons.relatedHeader(this@DetailRelated)
        LazyRow(contentPadding = PaddingValues(horizontal = 18.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // Each poster is 120dp wide, and a tap passes that poster's VideoDto to onRelated.
            items(related) { v -> PosterCard(v, { onRelated(v) }, Modifier.width(120.dp)) }
        }
    }
}
