/*
 * Provides shared slot content for app components: three tinted icons for back, search and
 * settings actions, and three row-scoped button bodies for playing, opening details and retrying.
 * The icon slots are wrapped with composableLambdaInstance and typed as zero-argument composables.
 * The row-scoped bodies are plain lambdas stored in fields. Nothing here changes after the object
 * is initialized, so each caller receives the same lambda instance.
 */
package com.selmetec.app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selmetec.app.ui.theme.starAccent
import com.selmetec.app.ui.theme.starText
import com.selmetec.app.ui.theme.starTextSoft

internal object ComponentsSingletons {
    /**
     * These icons appear without any visible text, so each one carries its own content description
     * for accessibility. All three use the starTextSoft tint so they match each other.
     */
    internal val backIcon: @Composable () -> Unit = composableLambdaInstance(
        239756515,
        false,
        @Composable {
            Icon(Icons.Rounded.ArrowBack, "返回", tint = starTextSoft)
        }
    ) as @Composable () -> Unit

    internal val searchIcon: @Composable () -> Unit = composableLambdaInstance(
        -2001007540,
        false,
        @Composable {
            Icon(Icons.Rounded.Search, "搜索", tint = starTextSoft)
        }
    ) as @Composable () -> Unit

    internal val settingsIcon: @Composable () -> Unit = composableLambdaInstance(
        1310966379,
        false,
        @Composable {
            Icon(Icons.Rounded.Settings, "设置", tint = starTextSoft)
        }
    ) as @Composable () -> Unit

    // A ComposableLambda reports arity 2 to Kotlin's cast check, so a cast of one to a row-scoped
    // type fails at class init; the row-scoped bodies below are plain composable lambdas.
    internal val playNowContent: @Composable RowScope.() -> Unit = @Composable { _: RowScope ->
            Icon(Icons.Rounded.PlayArrow, null, Modifier.size(17.dp))
            // The play icon is 17.dp wide and the gap is 4.dp; those sizes are chosen for the
            // 12.sp bold label that follows.
            Spacer(Modifier.width(4.dp))
            Text("立即播放", fontSize = 12.sp, fontWeight = FontWeight.Bold)
        }

    /**
     * This body is text only. It keeps the same 12.sp size as the play label so the two buttons
     * match when placed side by side.
     */
    internal val detailsLabel: @Composable RowScope.() -> Unit = @Composable { _: RowScope ->
            Text("详情", fontSize = 12.sp)
        }

    /**
     * The icon's content description is null because the text next to it already names the action.
     * The icon takes the accent tint, while the text uses starText.
     */
    internal val retryContent: @Composable RowScope.() -> Unit = @Composable { _: RowScope ->
            Icon(Icons.Rounded.Refresh, null, Modifier.size(15.dp), tint = starAccent)
            // This gap is 5.dp, slightly wider than the play button's, next to a 15.dp icon.
            Spacer(Modifier.width(5.dp))
            Text("重试", color = starText, fontSize = 12.sp)
        }
}
