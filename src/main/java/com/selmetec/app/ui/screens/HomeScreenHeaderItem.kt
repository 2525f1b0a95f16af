package com.selmetec.app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selmetec.app.data.Shelf
import com.selmetec.app.ui.components.SectionHeader
import kotlin.jvm.functions.Function3

/**
 * Section header for one shelf. The title comes from shelf, the eyebrow text is fixed, and "see
 * all" calls onLibrary.
 */
internal class HomeScreenHeaderItem(
    private val shelf: Shelf,
    private val onLibrary: () -> Unit,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // If the flags report no change and skipping is allowed, the old header is reused.
        if (changed and 0x51 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -400184364,
                changed,
                -1,
                "com.selmetec.app.ui.screens.HomeScreen.<anonymous>.<anonymous>.<anonymous> (HomeScreen.kt:180)"
            )
        }
        // The 18 dp horizontal padding equals ShelfRow's content padding, so the header lines up
        // with the first poster.
        SectionHeader(
            title = shelf.title,
            eyebrow = "CURATED FOR YOU",
            onSeeAll = onLibrary,
            modifier = Modifier.padding(horizontal = 18.dp),
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
