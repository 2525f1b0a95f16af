package com.selmetec.app.ui.screens

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selmetec.app.data.VideoDto
import com.selmetec.app.ui.components.PosterCard
import kotlin.jvm.functions.Function4

/**
 * Draws the poster at one index. items must be the same list whose size was passed as count.
 */
internal class VideoItemContent(
    private val items: List<VideoDto>,
    private val posterWidth: Float,
    private val onVideo: (VideoDto) -> Unit
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        sourceInformation(composer, "C148@6730L22:LazyDsl.kt#428nma")
        // Mark scope and index as changed or unchanged unless the caller already did.
        var realDirtyValue = changed
        if (realDirtyValue and 0xe == 0)
            realDirtyValue =
                realDirtyValue or (if (composer.changed(scope)) 0x4 else 0x2)
        if (changed and 0x70 == 0)
            realDirtyValue = realDirtyValue or if (composer.changed(index)) 0x20 else 0x10
        // Skips only when scope and index are both flagged unchanged and nothing forces
        // recomposition. Otherwise the poster is drawn again.
        if (realDirtyValue and 0x2db == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -632812321,
                realDirtyValue,
                -1,
                "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)"
            )
        }
        // Throws if index is outside items.
        val video = items[index]
        // The group opened here must be closed by endReplaceableGroup. A return between the two
        // calls would leave the composer unbalanced.
        composer.startReplaceableGroup(1875022221)
        PosterCard(
            v = video,
            onClick = VideoClickAction(onVideo, video),
            modifier = Modifier.width(posterWidth.dp)
        )
        composer.endReplaceableGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
