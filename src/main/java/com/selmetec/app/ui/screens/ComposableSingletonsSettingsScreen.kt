/*
 * Gathers the settings screen's composable lambdas into one object under numbered names, so
 * callers reach each through a single stable reference. The numbers do not follow the source
 * names: lambda_2 holds SettingsScreenLambda5 and lambda_10 holds SettingsScreenLambda2, so look
 * an entry up by the value it refers to.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Holds the composable singleton lambdas of the settings screen.
 */
public object SettingsScreenSingletons {
    internal val lambda_1: @Composable (() -> Unit) = SettingsScreenLambda1
    internal val lambda_2: @Composable (() -> Unit) = SettingsScreenLambda5
    /**
     * Entries typed with a RowScope receiver can only be passed where row content is expected; the
     * others take no receiver.
     */
    internal val lambda_3: @Composable (RowScope.() -> Unit) = SettingsScreenLambda6
    internal val lambda_4: @Composable (RowScope.() -> Unit) = SettingsScreenLambda7
    internal val lambda_5: @Composable (RowScope.() -> Unit) = SettingsScreenLambda8
    internal val lambda_6: @Composable (RowScope.() -> Unit) = SettingsScreenLambda9
    internal val lambda_7: @Composable (() -> Unit) = SettingsScreenLambda10
    internal val lambda_8: @Composable (RowScope.() -> Unit) = SettingsScreenLambda11
    internal val lambda_9: @Composable (RowScope.() -> Unit) = SettingsScreenLambda12
    internal val lambda_10: @Composable (RowScope.() -> Unit) = SettingsScreenLambda2
    internal val lambda_11: @Composable (() -> Unit) = SettingsScreenLambda3
    internal val lambda_12: @Composable (() -> Unit) = SettingsScreenLambda4
}
