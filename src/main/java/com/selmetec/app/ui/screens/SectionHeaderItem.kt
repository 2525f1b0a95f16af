/*
 * Shows a padded header for one home section, and its action calls onLibrary.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.selmetec.app.data.HomeSection
import com.selmetec.app.ui.components.SectionHeader

@Composable
internal fun LazyItemScope.SectionHeaderItem(
    section: HomeSection,
    onLibrary: () -> Unit,
) {
    // Only the key "trending" gets "TRENDING NOW"; every other key, including unexpected ones,
    // falls back to "FRESH ARRIVALS".
    SectionHeader(
        title = section.title,
        kicker = if (section.key == "trending") "TRENDING NOW" else "FRESH ARRIVALS",
        onAction = onLibrary,
        modifier = Modifier.padding(horizontal = 18.dp),
    )
}
