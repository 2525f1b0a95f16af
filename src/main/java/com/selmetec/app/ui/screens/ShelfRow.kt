/*
 * Renders a shelf's videos as a horizontally scrolling row inside one lazy-list item. ShelfRow
 * unwraps posterWidth from Dp to its Float value, and ShelfRowItem stores that number. When
 * invoked, ShelfRowItem lays out a LazyRow with 18 dp side padding and 10 dp gaps, and a
 * ShelfVideosBuilder fills it with one poster per video.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.selmetec.app.data.Shelf
import com.selmetec.app.data.VideoDto

internal class ShelfRowItem(
    private val shelf: Shelf,
    private val posterWidth: Float,
    private val onVideo: (VideoDto) -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // A new ShelfVideosBuilder is built on each invoke, and each poster turns posterWidth back
        // into dp.
        LazyRow(
            contentPadding = PaddingValues(horizontal = 18.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            content = ShelfVideosBuilder(shelf, posterWidth, onVideo)
        )
    }
}

/** One home shelf's poster row; posterWidth reaches the posters as its dp value. */
@Composable
internal fun LazyItemScope.ShelfRow(shelf: Shelf, posterWidth: Dp, onVideo: (VideoDto) -> Unit) = ShelfRowItem(shelf, posterWidth.value, onVideo)(this)
