/*
 * Renders a horizontally scrolling strip of fixed-width poster cards from the front of the UI
 * state's history, and each tap passes that card's video to onVideo.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.selmetec.app.UiState
import com.selmetec.app.data.VideoDto
import com.selmetec.app.ui.components.PosterCard

// Horizontal row of the ten most recent history entries.
@Composable
internal fun LazyItemScope.HistoryRowItem(
    state: UiState,
    posterWidth: Dp,
    onVideo: (VideoDto) -> Unit,
) {
    LazyRow(
        contentPadding = PaddingValues(horizontal = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // take(10) keeps the first ten entries, or every entry when there are fewer, so an empty
        // history gives a row with no cards.
        val historyItems = state.history.take(10)
        // Items are keyed by video id alone, so ids must be unique among these entries, because
        // LazyRow rejects duplicate keys.
        items(historyItems.size, { index -> historyItems[index].id }) { index ->
            val item = historyItems[index]
            // Progress is passed only when it is above zero, so a progress of 0 becomes null.
            PosterCard(
                video = item,
                onClick = { onVideo(item) },
                modifier = Modifier.width(posterWidth),
                progress = item.progress.takeIf { it > 0 },
            )
        }
    }
}
