package com.selmetec.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Each slot wraps the matching numbered slot body of this screen.
internal object ComposableSingletonsPlayerScreen {
    /**
     * Each slot is created once and shared by every PlayerScreen.
     */
    internal val lambda_1: @Composable () -> Unit =
        playerScreenLambda1

    /**
     * Slot and class numbers differ: lambda_2 to lambda_9 wrap 6 to 13, and lambda_10 to
     * lambda_13 wrap 2 to 5.
     */
    internal val lambda_2: @Composable () -> Unit =
        { PlayerScreenLambda6() }

    /**
     * RowScope slots take a RowScope receiver, so they only fit row content.
     */
    internal val lambda_3: @Composable RowScope.() -> Unit =
        { PlayerScreenLambda7() }

    internal val lambda_4: @Composable () -> Unit =
        { PlayerScreenLambda8() }

    internal val lambda_5: @Composable RowScope.() -> Unit =
        { PlayerScreenLambda9() }

    internal val lambda_6: @Composable RowScope.() -> Unit =
        { PlayerScreenLambda10() }

    internal val lambda_7: @Composable () -> Unit =
        { PlayerScreenLambda11() }

    internal val lambda_8: @Composable RowScope.() -> Unit =
        { PlayerScreenLambda12() }

    internal val lambda_9: @Composable RowScope.() -> Unit =
        { PlayerScreenLambda13() }

    internal val lambda_10: @Composable () -> Unit =
        { PlayerScreenLambda2() }

    internal val lambda_11: @Composable () -> Unit =
        { PlayerScreenLambda3() }

    internal val lambda_12: @Composable RowScope.() -> Unit =
        { PlayerScreenLambda4() }

    internal val lambda_13: @Composable RowScope.() -> Unit =
        { PlayerScreenLambda5() }
}
