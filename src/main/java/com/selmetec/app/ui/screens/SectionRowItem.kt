/*
 * Renders every video of one home section as a horizontally scrolling row of fixed-width poster
 * cards, and each tap passes that card's video to onVideo; padding and spacing match the history
 * row.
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

import com.selmetec.app.data.HomeSection
import com.selmetec.app.data.VideoDto
import com.selmetec.app.ui.components.PosterCard

@Composable
internal fun LazyItemScope.SectionRowItem(
    section: HomeSection,
    posterWidth: Dp,
    onVideo: (VideoDto) -> Unit,
) {
    LazyRow(
        contentPadding = PaddingValues(horizontal = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Keys are prefixed with the section key so the same video can appear in several rows.
        items(section.videos.size, { index -> "${section.key}-${section.videos[index].id}" }) { index ->
            val item = section.videos[index]
            // Unlike the history row, no progress value is given, and the section's list is shown
            // in full rather than capped.
            PosterCard(
                video = item,
                onClick = { onVideo(item) },
                modifier = Modifier.width(posterWidth),
            )
        }
    }
}
