package com.selmetec.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.selmetec.app.data.HomeData
import kotlin.jvm.functions.Function3

/**
 * Lazy-list item that renders home.stats in a strip. No other HomeData field is read here.
 */
internal class HomeStatsItem(
    private val home: HomeData
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // When the flags show no change and the composer may skip, the old strip stays and nothing
        // below runs.
        if (changed and 0x51 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -1508287634,
                changed,
                -1,
                "com.selmetec.app.ui.screens.HomeScreen.<anonymous>.<anonymous> (HomeScreen.kt:75)"
            )
        }
        HomeStatsStrip(
            stats = home.stats,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
