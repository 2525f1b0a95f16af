/*
 * No-argument callback that navigates to "settings" with single-top set, so a settings entry
 * already on top is reused.
 */
package com.selmetec.app.ui

import androidx.navigation.NavHostController

internal class NavigateSettings(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.navigate("settings", SingleTopNavOptions)
    }
}
