package com.selmetec.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selmetec.app.UiState
import com.selmetec.app.data.HomeStats
import com.selmetec.app.data.VideoDto
import com.selmetec.app.ui.components.EmptyState
import com.selmetec.app.ui.components.ErrorState
import com.selmetec.app.ui.theme.starAccent
import com.selmetec.app.ui.theme.starBackground
import com.selmetec.app.ui.theme.starMuted
import com.selmetec.app.ui.theme.starSurfaceHigh

@Composable
fun HomeScreen(
    state: UiState,
    isWide: Boolean,
    onVideo: (VideoDto) -> Unit,
    onPlay: (VideoDto) -> Unit,
    onSearch: () -> Unit,
    onSettings: () -> Unit,
    onLibrary: () -> Unit,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier
) {
    val home = state.home
    val posterWidth = if (isWide) 148.dp else 128.dp
    LazyColumn(
        modifier = modifier.fillMaxSize().background(starBackground),
        contentPadding = PaddingValues(bottom = 28.dp)
    ) {
        item { HomeSearchBar(onSearch = onSearch, onSettings = onSettings) }
        // The strip is hidden when there are zero videos, even if other counts are non-zero.
        if (home != null && home.stats.videos > 0) {
            item { HomeStatsItem(home)(this) }
        }
        // With no config or no features, the comparison is false and no notice is shown.
        if (state.config?.features?.viewMode == "members" && !state.loggedIn) {
            item { MembersNotice(onSettings) }
        }
        when {
            // Loading and error placeholders appear only when no home data exists yet, so a
            // refresh or a failed refresh keeps the earlier content on screen.
            state.loading && home == null -> item { HomeLoadingPlaceholder() }
            state.error != null && home == null -> item { ErrorState(state.error, onRefresh) }
            // History alone does not count as content; with no banners, sections or shelves the
            // empty state is shown even if history exists.
            home == null || (home.banners.isEmpty() && home.sections.isEmpty() && home.shelves.isEmpty()) -> item { EmptyState("暂无内容", "这里还没有可以播放的影片，稍后再来看看。", "刷新", onRefresh) }
            else -> {
                item { HomeFeatured(home, onPlay, onVideo, isWide) }
                if (state.history.isNotEmpty()) {
                    item { LibraryHeader(onLibrary) }
                    item { HistoryRowItem(state, posterWidth, onVideo) }
                }
                // Empty sections are skipped so a header never appears without its row.
                home.sections.forEach { section ->
                    if (section.videos.isNotEmpty()) {
                        item { SectionHeaderItem(section, onLibrary) }
                        item { SectionRowItem(section, posterWidth, onVideo) }
                    }
                }
                home.shelves.forEach { shelf ->
                    if (shelf.videos.isNotEmpty()) {
                        item { ShelfHeader(shelf, onLibrary) }
                        item { ShelfRow(shelf, posterWidth, onVideo) }
                    }
                }
            }
        }
    }
}

@Composable
internal fun HomeStatsStrip(stats: HomeStats, modifier: Modifier = Modifier) {
    // The first padding acts as an outer margin around the rounded background, and the second pads
    // the inside.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp, vertical = 10.dp)
            .background(starSurfaceHigh, RoundedCornerShape(14.dp))
            .padding(vertical = 11.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        HomeStat("影片", compactNumber(stats.videos.toLong()))
        HomeStat("播放", compactNumber(stats.views))
        // Categories and today's count are shown in full, never shortened.
        HomeStat("分类", "${stats.categories}")
        HomeStat("今日", "${stats.today}")
    }
}

@Composable
private fun RowScope.HomeStat(label: String, value: String) {
    Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = value,
            color = starAccent,
            fontSize = 15.sp,
            fontWeight = FontWeight.Black
        )
        Text(text = label, color = starMuted, fontSize = 8.sp, letterSpacing = 1.sp)
    }
}

// Shortens large counts with the 亿 (1e8) and 万 (1e4) unit suffixes.
private fun compactNumber(value: Long): String = when {
    // For example 123_456 gives "12.3万" and 250_000_000 gives "2.5亿". String.format uses the
    // default locale, so the decimal separator can differ.
    value >= 100_000_000 -> String.format("%.1f亿", value / 100_000_000.0)
    value >= 10_000 -> String.format("%.1f万", value / 10_000.0)
    else -> value.toString()
}
