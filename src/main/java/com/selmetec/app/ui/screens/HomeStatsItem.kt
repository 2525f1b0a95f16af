/*
 * Lazy-list item that shows a HomeData's stats strip, passing only home.stats to HomeStatsStrip
 * and leaving the item scope unused.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.selmetec.app.data.HomeData

internal class HomeStatsItem(
    private val home: HomeData
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        HomeStatsStrip(
            stats = home.stats,
        )
    }
}
