/*
 * Provides pieces of the home screen: a members-only notice whose button calls onSettings, a
 * fixed-height loading placeholder for a lazy list item, a hero carousel over the home banners,
 * and the header of the continue-watching row. The button label and placeholder bodies are
 * top-level lambdas, built once and shared by every call. Each composable only emits UI and passes
 * its callbacks through unchanged, so navigation and playback stay with the caller.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.height
import com.selmetec.app.data.HomeData
import com.selmetec.app.data.VideoDto
import com.selmetec.app.ui.components.HeroCarousel
import com.selmetec.app.ui.components.LoadingState
import com.selmetec.app.ui.components.SectionHeader
import com.selmetec.app.ui.theme.starAccent
import com.selmetec.app.ui.theme.starOnAccent
import com.selmetec.app.ui.theme.starTextSoft

/**
 * Bold "go to login" label for a row-scoped button.
 */
private val goToLoginLabel: @Composable RowScope.() -> Unit = { Text("去登录", fontSize = 11.sp, fontWeight = FontWeight.Bold) }

/**
 * Fixed 500.dp height gives the loading placeholder a set size as a lazy list item.
 */
private val loadingPlaceholder: @Composable LazyItemScope.() -> Unit = { LoadingState(Modifier.height(500.dp)) }

/** Members-only notice with a login button that opens the settings page. */
@Composable
internal fun MembersNotice(onSettings: () -> Unit) {
    // Modifier order matters: the outer padding sits before background and leaves an 18.dp/6.dp
    // margin outside the tinted rounded box, while the padding after background insets the content
    // inside it.
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 6.dp)
            .background(starAccent.copy(alpha = 0.1f), RoundedCornerShape(14.dp))
            .padding(start = 14.dp, end = 8.dp, top = 8.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text all width left after the button is measured, so the button
        // keeps its natural size at the row's end and a long notice wraps instead of pushing it
        // out.
        Text("本站为会员模式，登录后即可观看全部影片", Modifier.weight(1f), color = starTextSoft, fontSize = 11.sp)
        // RoundedCornerShape(50) is a percentage, so each corner rounds by half the button's
        // height and the button is pill-shaped at any size.
        Button(onSettings, shape = RoundedCornerShape(50), colors = ButtonDefaults.buttonColors(containerColor = starAccent, contentColor = starOnAccent), contentPadding = PaddingValues(horizontal = 14.dp, vertical = 6.dp), content = goToLoginLabel)
    }
}

/**
 * As a LazyItemScope extension this can only be called inside a lazy list item; it draws the
 * shared 500.dp loading state.
 */
@Composable
internal fun LazyItemScope.HomeLoadingPlaceholder() = loadingPlaceholder()

/** The hero carousel over the home banners. */
@Composable
internal fun HomeFeatured(home: HomeData, onPlay: (VideoDto) -> Unit, onVideo: (VideoDto) -> Unit, isWide: Boolean) {
    // With no banners nothing is composed, so HeroCarousel never receives an empty list.
    if (home.banners.isNotEmpty()) HeroCarousel(home.banners, onPlay, onVideo, isWide)
}

/** Header of the watch-history row; "查看全部" opens the library. */
@Composable
internal fun LibraryHeader(onLibrary: () -> Unit) {
    // The 18.dp horizontal padding matches the members notice's outer margin, so the header lines
    // up with it.
    SectionHeader(title = "继续观看", eyebrow = "CONTINUE WATCHING", onSeeAll = onLibrary, modifier = Modifier.padding(horizontal = 18.dp))
}
