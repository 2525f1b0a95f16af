package com.selmetec.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.unit.dp
import com.selmetec.app.data.Shelf
import com.selmetec.app.data.VideoDto
import kotlin.jvm.functions.Function3

/**
 * Lazy-list item that shows one shelf as a horizontal row of posters.
 */
internal class ShelfRow(
    private val shelf: Shelf,
    private val posterWidth: Float,
    private val onVideo: (VideoDto) -> Unit,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // With no reported change and skipping allowed, the existing row is kept as is.
        if (changed and 0x51 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                2080702091,
                changed,
                -1,
                "com.selmetec.app.ui.screens.HomeScreen.<anonymous>.<anonymous>.<anonymous> (HomeScreen.kt:188)"
            )
        }
        // Posters are spaced 10 dp apart inside 18 dp side padding. Three 120 dp posters need 360
        // + 20 + 36 = 416 dp.
        LazyRow(
            contentPadding = PaddingValues(horizontal = 18.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            content = ShelfVideosBuilder(shelf, posterWidth, onVideo)
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
