/*
 * Gathers the settings screen's composable lambdas into one object, so callers reach each through
 * a single stable reference.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Holds the composable singleton lambdas of the settings screen.
 */
public object SettingsScreenSingletons {
    internal val paletteIcon: @Composable (() -> Unit) = SettingsPaletteIcon
    internal val securityIcon: @Composable (() -> Unit) = SettingsSecurityIcon
    /**
     * Entries typed with a RowScope receiver can only be passed where row content is expected; the
     * others take no receiver.
     */
    internal val logoutContent: @Composable (RowScope.() -> Unit) = SettingsLogoutContent
    internal val editProfileLabel: @Composable (RowScope.() -> Unit) = SettingsEditProfileLabel
    internal val myVideosLabel: @Composable (RowScope.() -> Unit) = SettingsMyVideosLabel
    internal val loginLabel: @Composable (RowScope.() -> Unit) = SettingsLoginLabel
    internal val starIcon: @Composable (() -> Unit) = SettingsStarIcon
    internal val loginRegisterLabel: @Composable (RowScope.() -> Unit) = SettingsLoginRegisterLabel
    internal val pointsCenterLabel: @Composable (RowScope.() -> Unit) = SettingsPointsCenterLabel
    internal val securityLabel: @Composable (RowScope.() -> Unit) = SettingsSecurityLabel
    internal val infoIcon: @Composable (() -> Unit) = SettingsInfoIcon
    internal val securityGoldIcon: @Composable (() -> Unit) = SettingsSecurityGoldIcon
}
