/*
 * Builds the top band of the video detail list as a composable function object. The DetailHeader
 * extension creates a new DetailCoverBand on every call and invokes it with its own LazyItemScope.
 * All drawn content comes from the constructor arguments. Favorite state is passed in and toggling
 * is handed to onToggleFavorite, so the band keeps no state of its own. The share button gets a
 * ShareAction that wraps the same video and context.
 */
package com.selmetec.app.ui.screens

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Bookmark
import androidx.compose.material.icons.rounded.BookmarkBorder
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.selmetec.app.data.VideoDto
import com.selmetec.app.ui.theme.StarBackground
import com.selmetec.app.ui.theme.StarTextPrimary

// Cover band of the detail list: the backdrop (or the
// cover when the backdrop is blank) under a scrim, with a
// back button on the left and bookmark / share buttons at
// the top right.
private class DetailCoverBand(
    private val video: VideoDto,
    private val onBack: () -> Unit,
    private val isFavorite: Boolean,
    private val onToggleFavorite: () -> Unit,
    private val context: Context,
) : @Composable (LazyItemScope) -> Unit {
    /**
     * The scope parameter is never read; it only lets the object be called as a lazy item's
     * content. Box children are drawn in order, so the image comes first, the scrim darkens it,
     * and the buttons sit on top; reordering them would hide or darken the controls.
     */
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The fixed 310dp height bounds the fillMaxSize image and scrim, so both cover exactly
        // this band.
        Box(modifier = Modifier.fillMaxWidth().height(310.dp)) {
                // ifBlank covers both an empty and an all-whitespace backdrop. The cover is used
                // as-is, without its own blank check.
                val backdrop = video.backdrop.ifBlank { video.cover }
                // Crop fills the whole band, trimming the edges of any image whose aspect ratio
                // differs from it. The 300 ms crossfade fades the image in once it loads.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(backdrop).crossfade(300).build(),
                    contentDescription = video.title,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxSize(),
                )
                // Scrim from a darker top into the page
                // background further down.
                Box(
                    modifier = Modifier.fillMaxSize().background(
                        Brush.verticalGradient(
                            colors = listOf(
                                Color(0x55000000),
                                Color(0x11000000),
                                StarBackground,
                            ),
                            startY = 80f,
                        ),
                    ),
                )
                // Back button — sits on its own dark
                // chip so it doesn't get lost in
                // bright covers.
                IconButton(
                    onClick = onBack,
                    modifier = Modifier.statusBarsPadding().padding(8.dp)
                        .background(Color(0x66000000), RoundedCornerShape(50)),
                    content = {
                            Icon(Icons.Rounded.ArrowBack, contentDescription = "返回",
                                tint = StarTextPrimary)
                        },
                )
                // align(TopEnd) comes from the Box scope. statusBarsPadding keeps the row below
                // the status bar, and the extra 14dp inset differs from the back button's 8dp.
                Row(
                    modifier = Modifier.align(Alignment.TopEnd).statusBarsPadding()
                        .padding(14.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                        // The isFavorite flag both switches between the filled and outlined
                        // bookmark icon and is passed on as active.
                        RoundAction(
                            if (isFavorite) Icons.Rounded.Bookmark
                            else Icons.Rounded.BookmarkBorder,
                            label = "收藏",
                            onClick = onToggleFavorite,
                            active = isFavorite,
                        )
                        // A new ShareAction is created on each composition, so the click always
                        // uses the current video and context.
                        RoundAction(
                            Icons.Rounded.Share,
                            label = "分享",
                            onClick = ShareAction(video, context),
                        )
                    }
            }
    }
}

/** Cover band at the top of the detail list. */
@Composable
internal fun LazyItemScope.DetailHeader(video: VideoDto, onBack: () -> Unit, isFavorite: Boolean, onToggleFavorite: () -> Unit, context: Context) =
    DetailCoverBand(video, onBack, isFavorite, onToggleFavorite, context)(this)
