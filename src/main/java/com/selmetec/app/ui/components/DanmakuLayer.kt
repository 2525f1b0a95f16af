/*
 * Overlays scrolling comments on video playback, launching each comment when the player's position
 * reaches its time. The layer polls the player every 140 ms, advances a cursor through the
 * time-sorted comments, and adds due ones to a shared state list. Each entry in that list is drawn
 * by DanmakuText, which slides it from right to left over 13 seconds. When the slide finishes,
 * DanmakuText removes its entry from the list. A backward seek clears the list and rewinds the
 * cursor.
 */
package com.selmetec.app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.exoplayer.ExoPlayer
import com.selmetec.app.data.DanmakuDto
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.math.roundToInt

@Composable
fun DanmakuLayer(
    items: List<DanmakuDto>,
    player: ExoPlayer,
    enabled: Boolean,
    onClick: (DanmakuDto) -> Unit = {},
    modifier: Modifier = Modifier
) {
    // When disabled or empty, nothing below is composed, so the remembered cursor and list are
    // dropped and start over once shown again.
    if (!enabled || items.isEmpty()) return
    // Re-sorted only when items changes; a new sorted list restarts the effect below with a fresh
    // cursor.
    val sorted = remember(items) { items.sortedBy { it.time } }
    val activeItems = remember { mutableStateListOf<ActiveDanmaku>() }
    var nextIndex by remember { mutableStateOf(0) }
    var lastTime by remember { mutableStateOf(-1.0) }
    // Never reset, so keys stay unique even after a seek clears the list.
    var sequence by remember { mutableStateOf(0) }

    LaunchedEffect(sorted) {
        nextIndex = 0
        lastTime = -1.0
        while (isActive) {
            // The position is read in milliseconds and compared as seconds, e.g. 12 340 ms becomes
            // 12.34.
            val current = player.currentPosition / 1000.0
            // Playback jumped backwards: restart from the beginning
            if (current < lastTime - 1.5) {
                // The first tick can't land here because lastTime starts at -1.0.
                nextIndex = 0
                activeItems.clear()
            }
            // Skip comments that are already too old to show
            while (nextIndex < sorted.size && sorted[nextIndex].time < current - 1.0) nextIndex += 1
            // Launch at most three due comments per tick
            var launchBudget = 3
            // A comment is due up to 0.2 s early. Any beyond the three-per-tick budget wait for a
            // later tick, where they are skipped if they are by then more than 1 s old.
            while (nextIndex < sorted.size && sorted[nextIndex].time <= current + 0.2 && launchBudget > 0) {
                // The lane cycles through six rows by sorted position, so at most six rows are
                // used.
                activeItems += ActiveDanmaku(
                    key = sequence++,
                    danmaku = sorted[nextIndex],
                    lane = nextIndex % 6
                )
                nextIndex += 1
                launchBudget -= 1
            }
            lastTime = current
            delay(140)
        }
    }

    Box(modifier) {
        // Keying by item.key keeps each text's running animation bound to its own entry when
        // earlier entries leave the list.
        activeItems.toList().forEach { item ->
            key(item.key) {
                DanmakuText(item, onClick) { activeItems.remove(item) }
            }
        }
    }
}

@Composable
private fun DanmakuText(item: ActiveDanmaku, onClick: (DanmakuDto) -> Unit, onDone: () -> Unit) {
    val progress = remember { Animatable(0f) }
    val density = LocalDensity.current
    var textWidth by remember { mutableStateOf(0) }
    LaunchedEffect(item.key) {
        progress.animateTo(
            targetValue = 1f,
            animationSpec = tween(durationMillis = 13_000, easing = LinearEasing)
        )
        // Not reached if the entry is cleared first, because leaving composition cancels this
        // effect.
        onDone()
    }
    BoxWithConstraints(Modifier.fillMaxSize()) {
        val widthPx = with(density) { maxWidth.toPx() }
        // Rows are 22 dp apart starting at 14 dp, so lane 5 sits at 124 dp.
        val top = (14 + item.lane * 22).dp
        val topPx = with(density) { top.toPx() }
        Text(
            text = item.danmaku.text,
            modifier = Modifier
                // It ends its own width past the left edge, so it scrolls off before it is removed.
                .offset { IntOffset(((widthPx + textWidth) * (1f - progress.value) - textWidth - 20f).roundToInt(), topPx.roundToInt()) }
                .onSizeChanged { textWidth = it.width }
                .clickable { onClick(item.danmaku) },
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            softWrap = false,
            maxLines = 1,
            style = TextStyle(shadow = Shadow(color = Color.Black, blurRadius = 6f))
        )
    }
}
