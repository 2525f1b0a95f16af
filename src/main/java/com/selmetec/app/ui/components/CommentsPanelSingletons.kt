/*
 * Holds three reusable composable bodies for a comment panel: a dim placeholder for the input
 * field, an icon-and-label row for the post button, and a padded muted notice for signed-out
 * users. Each body is built once with composableLambdaInstance and then cast to the raw function
 * type the Compose runtime calls, which takes a Composer and an Int of change flags. Callers pass
 * these values as slot content. The object holds no mutable state, so every caller gets the same
 * instance.
 */
package com.selmetec.app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Send
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selmetec.app.ui.theme.starMuted
import com.selmetec.app.ui.theme.starMutedDim

internal object CommentsPanelSingletons {
    /**
     * Each instance gets its own fixed key, and the false argument marks the body as untracked.
     * None of these bodies reads outside state.
     */
    internal val inputPlaceholder: (Composer, Int) -> Unit = composableLambdaInstance(
        2000309950,
        false,
        @Composable {
            Text("说点什么…", color = starMutedDim, fontSize = 13.sp)
        }
    ) as (Composer, Int) -> Unit

    /**
     * The RowScope argument is ignored, so the icon, spacer and label are laid out in order inside
     * whatever row the caller supplies.
     */
    internal val postContent: (RowScope, Composer, Int) -> Unit = composableLambdaInstance(
        -627482171,
        false,
        @Composable { _: RowScope ->
            Icon(Icons.Rounded.Send, null, Modifier.size(14.dp))
            // The icon is 14.dp wide and followed by a 4.dp gap, so the label sits close to it at
            // the small 11.sp size.
            Spacer(Modifier.width(4.dp))
            Text("发布", fontSize = 11.sp, fontWeight = FontWeight.Bold)
        }
    ) as (RowScope, Composer, Int) -> Unit

    /**
     * The padding is passed to the Text itself, so the 14.dp inset travels with this slot rather
     * than with its container.
     */
    internal val loginPrompt: (Composer, Int) -> Unit = composableLambdaInstance(
        -712489256,
        false,
        @Composable {
            Text(
                "登录后即可参与评论、点赞和回复",
                Modifier.padding(14.dp),
                starMuted,
                fontSize = 12.sp
            )
        }
    ) as (Composer, Int) -> Unit
}
