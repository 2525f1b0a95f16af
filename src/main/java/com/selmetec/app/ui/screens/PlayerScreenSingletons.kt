package com.selmetec.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Each slot wraps one of this screen's icon or label bodies.
internal object PlayerScreenSingletons {
    /**
     * Each slot is created once and shared by every PlayerScreen.
     */
    internal val exitFullscreenIcon: @Composable () -> Unit =
        playerExitFullscreenIcon

    internal val fullscreenIcon: @Composable () -> Unit =
        { PlayerFullscreenIcon() }

    /**
     * RowScope slots take a RowScope receiver, so they only fit row content.
     */
    internal val commentsLabel: @Composable RowScope.() -> Unit =
        { PlayerCommentsLabel() }

    internal val danmakuInputPlaceholder: @Composable () -> Unit =
        { DanmakuInputPlaceholder() }

    internal val danmakuSendLabel: @Composable RowScope.() -> Unit =
        { DanmakuSendLabel() }

    internal val nextEpisodeContent: @Composable RowScope.() -> Unit =
        { PlayerNextEpisodeContent() }

    internal val overlayBackIcon: @Composable () -> Unit =
        { PlayerOverlayBackIcon() }

    internal val danmakuReplyLabel: @Composable RowScope.() -> Unit =
        { DanmakuReplyLabel() }

    internal val danmakuCloseLabel: @Composable RowScope.() -> Unit =
        { DanmakuCloseLabel() }

    internal val danmakuReplyPlaceholder: @Composable () -> Unit =
        { DanmakuReplyPlaceholder() }

    internal val backIcon: @Composable () -> Unit =
        { PlayerBackIcon() }

    internal val loginToWatchLabel: @Composable RowScope.() -> Unit =
        { PlayerLoginToWatchLabel() }

    internal val backToDetailLabel: @Composable RowScope.() -> Unit =
        { PlayerBackToDetailLabel() }
}
