/*
 * Shared Compose building blocks for the screens: the top bar, poster and hero cards, section
 * headers, empty, error and loading states, and the member-page frame with its cards, rows,
 * buttons and fields. Each composable takes plain data and callbacks and holds no state of its
 * own, apart from the carousel's pager state and the member page's scroll state; clicks go back to
 * the caller through the lambdas. Several take two parameter names for the same slot, and the
 * first non-null one wins. Colors come from the star* theme values. Some fixed button and icon
 * bodies come from ComponentsSingletons as shared instances instead of fresh lambdas.
 */
package com.selmetec.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.People
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.selmetec.app.data.CategoryRef
import com.selmetec.app.data.VideoDto
import com.selmetec.app.ui.theme.starAccent
import com.selmetec.app.ui.theme.starBackground
import com.selmetec.app.ui.theme.starGold
import com.selmetec.app.ui.theme.starMuted
import com.selmetec.app.ui.theme.starMutedDim
import com.selmetec.app.ui.theme.starOnAccent
import com.selmetec.app.ui.theme.starSurface
import com.selmetec.app.ui.theme.starSurfaceHigh
import com.selmetec.app.ui.theme.starText
import com.selmetec.app.ui.theme.starTextSoft

/**
 * Top bar shared by the screens: an optional back button, the brand, then the optional match,
 * profile, search and settings buttons. A button shows when its action is given and its show flag
 * is true. `back` and `onBack` name the same action, and `onAction` is the search action.
 */
@Composable
fun StarTopBar(
    onSearch: (() -> Unit)? = null,
    onSettings: (() -> Unit)? = null,
    showSearch: Boolean = true,
    onBack: (() -> Unit)? = null,
    back: (() -> Unit)? = null,
    onMatch: (() -> Unit)? = null,
    onProfile: (() -> Unit)? = null,
    showMatch: Boolean = true,
    showProfile: Boolean = true,
    onAction: (() -> Unit)? = null,
    showSettings: Boolean = true,
    showBack: Boolean = true,
) {
    // When both aliases are given, onBack wins. With onBack = null and back = f, the button runs
    // f.
    val backAction = onBack ?: back
    // onSearch wins over onAction in the same way.
    val searchAction = onSearch ?: onAction
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The back button needs both showBack and an action. A default-true flag with a null
        // action shows nothing.
        if (showBack && backAction != null) {
            // backIcon is one shared body used by every back button.
            IconButton(onClick = backAction, content = ComponentsSingletons.backIcon)
        } else {
            // Without a back button, a 10dp spacer keeps the brand off the screen edge.
            Spacer(Modifier.width(10.dp))
        }
        Text("星幕", color = starText, fontSize = 18.sp, fontWeight = FontWeight.Black)
        Text(" SELMETEC", color = starAccent, fontSize = 8.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.8.sp)
        // The weighted spacer pushes the optional buttons to the right end, always in the order
        // match, profile, search, settings.
        Spacer(Modifier.weight(1f))
        // As with back, each button needs both its flag and its action.
        if (showMatch && onMatch != null) {
            IconButton(onClick = onMatch) { Icon(Icons.Rounded.People, "匹配", tint = starTextSoft) }
        }
        if (showProfile && onProfile != null) {
            IconButton(onClick = onProfile) { Icon(Icons.Rounded.Person, "个人资料", tint = starTextSoft) }
        }
        if (showSearch && searchAction != null) {
            IconButton(onClick = searchAction, content = ComponentsSingletons.searchIcon)
        }
        if (showSettings && onSettings != null) {
            IconButton(onClick = onSettings, content = ComponentsSingletons.settingsIcon)
        }
    }
}

/**
 * A 2:3 poster with quality and rating badges, an optional watch progress bar (percent), the title
 * and a short info line.
 */
@Composable
fun PosterCard(
    video: VideoDto,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    progress: Int? = null,
) {
    // The click covers the whole card, poster and text lines alike.
    Column(modifier = modifier.clickable(onClick = onClick)) {
        // aspectRatio(2f / 3f) sets the height from the width: a card 120dp wide gets a 180dp
        // poster. clip runs before background, so the placeholder color shows in the rounded shape
        // while the image loads.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(2f / 3f)
                .clip(RoundedCornerShape(12.dp))
                .background(starSurfaceHigh),
        ) {
            AsyncImage(
                model = video.cover,
                contentDescription = video.title,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize(),
            )
            // The quality badge appears only for a non-blank value.
            if (video.quality.isNotBlank()) {
                Text(
                    video.quality,
                    color = Color.White,
                    fontSize = 8.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(6.dp)
                        .background(Color(0x99000000), RoundedCornerShape(4.dp))
                        .padding(horizontal = 5.dp, vertical = 2.dp),
                )
            }
            // A rating of 0 or less hides the badge. Others show one decimal, so 8.46 becomes
            // "8.5".
            if (video.rating > 0) {
                Text(
                    "%.1f".format(video.rating),
                    color = starGold,
                    fontSize = 9.sp,
                    fontWeight = FontWeight.Black,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(6.dp)
                        .background(Color(0x99000000), RoundedCornerShape(4.dp))
                        .padding(horizontal = 5.dp, vertical = 2.dp),
                )
            }
            // null hides the bar. A value is clamped and scaled to 0..1, so 130 gives a full bar
            // and -5 an empty one.
            if (progress != null) {
                LinearProgressIndicator(
                    progress = { progress.coerceIn(0, 100) / 100f },
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(3.dp),
                    color = starAccent,
                    trackColor = Color(0x55000000),
                )
            }
        }
        Spacer(Modifier.height(7.dp))
        Text(
            video.title,
            color = starText,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // listOfNotNull drops missing parts and filter drops blank ones. Year 2020, a blank
        // category name and region "JP" give "2020 · JP".
        val info = listOfNotNull(video.year?.toString(), video.category?.name, video.region)
            .filter { it.isNotBlank() }
            .joinToString(" · ")
        // With nothing to show the info line is left out, so such a card is shorter than the
        // others.
        if (info.isNotEmpty()) {
            Text(info, color = starMuted, fontSize = 9.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}

/**
 * Section title with a small eyebrow line above it and an optional "查看全部" action.
 * `kicker` and `onAction` are the same as `eyebrow` and `onSeeAll` under other names.
 */
@Composable
fun SectionHeader(
    title: String,
    eyebrow: String? = null,
    onSeeAll: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    kicker: String? = null,
    onAction: (() -> Unit)? = null,
) {
    // Aliases resolve as in StarTopBar: eyebrow before kicker, onSeeAll before onAction.
    val tag = eyebrow ?: kicker
    val action = onSeeAll ?: onAction
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 22.dp, bottom = 10.dp),
        verticalAlignment = Alignment.Bottom,
    ) {
        Column(Modifier.weight(1f)) {
            // A blank eyebrow is hidden just like a null one.
            if (!tag.isNullOrBlank()) {
                Text(tag, color = starAccent, fontSize = 8.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.8.sp)
            }
            Text(title, color = starText, style = MaterialTheme.typography.titleLarge, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        // The link shows only with an action. clip comes before clickable, so the ripple takes the
        // pill shape that the 999dp radius gives.
        if (action != null) {
            Text(
                "查看全部",
                color = starMuted,
                fontSize = 10.sp,
                modifier = Modifier
                    .clip(RoundedCornerShape(999.dp))
                    .clickable(onClick = action)
                    .padding(horizontal = 8.dp, vertical = 4.dp),
            )
        }
    }
}

/**
 * Centered title and description, with an action button when both a label and an action are given.
 */
@Composable
fun EmptyState(
    title: String,
    desc: String,
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp, vertical = 40.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(title, color = starText, fontSize = 15.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        Spacer(Modifier.height(6.dp))
        Text(desc, color = starMuted, fontSize = 11.sp, lineHeight = 17.sp, textAlign = TextAlign.Center)
        // The button needs both the label and the action; either alone shows no button.
        if (actionLabel != null && onAction != null) {
            Spacer(Modifier.height(14.dp))
            OutlinedButton(onClick = onAction, shape = RoundedCornerShape(50)) {
                Text(actionLabel, color = starText, fontSize = 12.sp)
            }
        }
    }
}

/**
 * Error message with a "重试" button.
 */
@Composable
fun ErrorState(
    message: String,
    onRetry: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 18.dp, vertical = 60.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text("加载失败", color = starText, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(6.dp))
        Text(message, color = starMuted, fontSize = 11.sp, lineHeight = 17.sp, textAlign = TextAlign.Center)
        Spacer(Modifier.height(14.dp))
        // retryContent is one shared body, the same on every error page.
        OutlinedButton(onClick = onRetry, shape = RoundedCornerShape(50), content = ComponentsSingletons.retryContent)
    }
}

/**
 * A centered spinner filling the space it is given.
 */
@Composable
fun LoadingState(modifier: Modifier = Modifier) {
    // fillMaxSize then vertical padding. Inside a bounded area the spinner centers in what is
    // left.
    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(vertical = 60.dp),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = starAccent, strokeWidth = 2.dp)
    }
}

/**
 * Page frame of the member screens (points, VIP, quiz, ...): top bar with back, eyebrow and title,
 * then the scrolling content.
 */
@Composable
fun MemberPage(
    eyebrow: String,
    title: String,
    onBack: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(Modifier.fillMaxSize().background(starBackground)) {
        // Only onBack is passed, so every other top bar button is hidden. The bar stays outside
        // the scroll and remains fixed.
        StarTopBar(onBack = onBack)
        // verticalScroll comes before the horizontal padding, so the whole width scrolls while the
        // content is inset by 18dp.
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 18.dp),
        ) {
            Text(eyebrow, color = starAccent, fontSize = 9.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.8.sp)
            Text(title, color = starText, style = MaterialTheme.typography.headlineLarge)
            Spacer(Modifier.height(16.dp))
            // The caller's content runs in this ColumnScope, between the heading and a 28dp bottom
            // gap.
            content()
            Spacer(Modifier.height(28.dp))
        }
    }
}

/**
 * A rounded surface card with an optional title and description; emptyText shows above the
 * content when given.
 */
@Composable
fun MemberCard(
    title: String? = null,
    desc: String? = null,
    emptyText: String? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        Modifier
            .fillMaxWidth()
            .background(starSurface, RoundedCornerShape(18.dp))
            .padding(16.dp),
    ) {
        if (title != null) {
            Text(title, color = starText, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        }
        if (desc != null) {
            Text(desc, color = starMuted, fontSize = 10.sp, lineHeight = 15.sp, modifier = Modifier.padding(top = 2.dp))
        }
        // The 12dp gap appears only when there is a title or a description above it.
        if (title != null || desc != null) Spacer(Modifier.height(12.dp))
        // emptyText does not replace the content, which is still drawn below it.
        if (emptyText != null) {
            Text(emptyText, color = starMutedDim, fontSize = 11.sp)
        }
        content()
    }
}

/**
 * A pill button: filled accent when primary, outlined otherwise.
 */
@Composable
fun MemberAction(
    label: String,
    onClick: () -> Unit,
    primary: Boolean = false,
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
) {
    // Both variants share the pill shape and take the same modifier and enabled state.
    if (primary) {
        Button(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            shape = RoundedCornerShape(50),
            colors = ButtonDefaults.buttonColors(containerColor = starAccent, contentColor = starOnAccent),
        ) {
            Text(label, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        }
    } else {
        OutlinedButton(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            shape = RoundedCornerShape(50),
            colors = ButtonDefaults.outlinedButtonColors(contentColor = starText),
        ) {
            Text(label, fontSize = 12.sp)
        }
    }
}

/** A label on the left, its value on the right. */
@Composable
fun MemberRow(label: String, value: String) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label's weight takes the leftover width, so the value sits against the right edge
        // and a long label is the one that gets squeezed.
        Text(label, color = starTextSoft, fontSize = 12.sp, modifier = Modifier.weight(1f))
        Text(value, color = starText, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
    }
}

/** Small accent chips that wrap onto new lines. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun MemberTags(tags: List<String>) {
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // FlowRow wraps the chips onto new lines, with 6dp between them in both directions.
        tags.forEach { tag ->
            Text(
                tag,
                color = starAccent,
                fontSize = 9.sp,
                modifier = Modifier
                    .clip(RoundedCornerShape(999.dp))
                    .background(starAccent.copy(alpha = 0.12f))
                    .padding(horizontal = 8.dp, vertical = 3.dp),
            )
        }
    }
}

/** A single-line text field of a member card. */
@Composable
fun MemberInput(value: String, onChange: (String) -> Unit, placeholder: String) {
    // The bottom padding spaces stacked inputs inside a member card.
    OutlinedTextField(
        value = value,
        onValueChange = onChange,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 10.dp),
        placeholder = { Text(placeholder, color = starMutedDim) },
        singleLine = true,
        shape = RoundedCornerShape(12.dp),
    )
}

/** The small label above a field. */
@Composable
fun MemberLabel(text: String) {
    Text(
        text,
        color = starMuted,
        fontSize = 9.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.padding(bottom = 6.dp),
    )
}

/** A code box whose text can be selected and copied. */
@Composable
fun SelectionBox(text: String) {
    // SelectionContainer lets the user long-press and copy the text.
    SelectionContainer {
        Text(
            text,
            color = starGold,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.Monospace,
            modifier = Modifier
                .fillMaxWidth()
                .background(starSurfaceHigh, RoundedCornerShape(12.dp))
                .padding(horizontal = 14.dp, vertical = 12.dp),
        )
    }
}

/**
 * A thumbnail that loads smallUrl, else url. With neither, it shows the category name on the
 * category's color.
 */
@Composable
fun RemoteThumb(
    url: String?,
    smallUrl: String?,
    modifier: Modifier,
    shape: Shape,
    category: CategoryRef?,
) {
    // smallUrl comes first, and a blank value counts as missing. With smallUrl "" and url "a.jpg"
    // the thumb loads "a.jpg".
    val model = smallUrl?.takeIf { it.isNotBlank() } ?: url?.takeIf { it.isNotBlank() }
    // parseColor throws on a string it cannot read, such as an empty one. runCatching turns that
    // into starAccent, which is also used when there is no category.
    val tint = category?.let { runCatching { Color(android.graphics.Color.parseColor(it.color)) }.getOrNull() } ?: starAccent
    Box(
        modifier = modifier
            .clip(shape)
            .background(tint.copy(alpha = 0.18f)),
        contentAlignment = Alignment.Center,
    ) {
        // Without an image the category name is shown, or empty text when category is null.
        if (model != null) {
            AsyncImage(
                model = model,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize(),
            )
        } else {
            Text(category?.name.orEmpty(), color = tint, fontSize = 9.sp, fontWeight = FontWeight.Bold, maxLines = 1)
        }
    }
}

/** "2024-05-01T12:30:45Z" -> "2024-05-01 12:30": date and minutes only. */
fun shortTime(s: String): String = s.replace('T', ' ').take(16)

/**
 * Home hero: one page per banner video, with its backdrop, title and the 立即播放 / 详情 buttons,
 * and a dot per page below.
 */
@Composable
fun HeroCarousel(
    videos: List<VideoDto>,
    onPlay: (VideoDto) -> Unit,
    onDetail: (VideoDto) -> Unit,
    isWide: Boolean = false,
    modifier: Modifier = Modifier,
) {
    // The page count is read from the lambda, so the pager follows a change in the list's size.
    val pager = rememberPagerState { videos.size }
    Column(modifier = modifier.fillMaxWidth()) {
        HorizontalPager(state = pager, modifier = Modifier.fillMaxWidth()) { page ->
            val video = videos[page]
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(if (isWide) 340.dp else 420.dp),
            ) {
                // The backdrop is used when non-blank, otherwise the cover.
                AsyncImage(
                    model = video.backdrop.ifBlank { video.cover },
                    contentDescription = video.title,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxSize(),
                )
                // The gradient ends in starBackground, so the bottom of the picture fades into the
                // page behind the text.
                Box(
                    Modifier
                        .fillMaxSize()
                        .background(Brush.verticalGradient(listOf(Color(0x33000000), Color(0x11000000), starBackground))),
                )
                Column(
                    Modifier
                        .align(Alignment.BottomStart)
                        .padding(horizontal = 18.dp, vertical = 14.dp),
                ) {
                    // Same joining rule as PosterCard's info line, but in the order category,
                    // year, quality.
                    val tag = listOfNotNull(video.category?.name, video.year?.toString(), video.quality)
                        .filter { it.isNotBlank() }
                        .joinToString(" · ")
                    if (tag.isNotEmpty()) {
                        Text(tag, color = starAccent, fontSize = 9.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.2.sp)
                    }
                    Text(
                        video.title,
                        color = starText,
                        style = MaterialTheme.typography.headlineLarge,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                    if (video.subtitle.isNotBlank()) {
                        Text(video.subtitle, color = starTextSoft, fontSize = 11.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
                    }
                    Spacer(Modifier.height(12.dp))
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // HeroCarouselPlay is given the page's video, so each page's button plays
                        // its own video.
                        Button(
                            onClick = HeroCarouselPlay(onPlay, video),
                            shape = RoundedCornerShape(50),
                            colors = ButtonDefaults.buttonColors(containerColor = starAccent, contentColor = starOnAccent),
                            content = ComponentsSingletons.playNowContent,
                        )
                        OutlinedButton(
                            onClick = HeroCarouselDetail(onDetail, video),
                            shape = RoundedCornerShape(50),
                            colors = ButtonDefaults.outlinedButtonColors(contentColor = starText),
                            content = ComponentsSingletons.detailsLabel,
                        )
                    }
                }
            }
        }
        // A single banner gets no dots.
        if (videos.size > 1) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(5.dp, Alignment.CenterHorizontally),
            ) {
                // The current page's dot is larger (7dp against 5dp) and uses the accent color.
                repeat(videos.size) { i ->
                    Box(
                        Modifier
                            .size(if (i == pager.currentPage) 7.dp else 5.dp)
                            .clip(CircleShape)
                            .background(if (i == pager.currentPage) starAccent else starMutedDim),
                    )
                }
            }
        }
    }
}
