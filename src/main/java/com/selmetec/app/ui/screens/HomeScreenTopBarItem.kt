package com.selmetec.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.selmetec.app.ui.components.StarTopBar
import kotlin.jvm.functions.Function3

/**
 * Lazy-list item content that draws StarTopBar, passing both callbacks through unchanged.
 */
internal class HomeScreenTopBarItem(
    private val onSearch: () -> Unit,
    private val onSettings: () -> Unit,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // When the changed flags show nothing new and the composer allows skipping, the previous
        // top bar is kept and nothing below runs.
        if (changed and 0x51 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Start and end trace events are each guarded, so they stay paired around StarTopBar.
        if (isTraceInProgress()) {
            traceEventStart(
                -255574253,
                changed,
                -1,
                "com.selmetec.app.ui.screens.HomeScreen.<anonymous>.<anonymous> (HomeScreen.kt:72)"
            )
        }
        StarTopBar(onSearch = onSearch, onSettings = onSettings)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
