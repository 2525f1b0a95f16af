/*
 * Function value that navigates to "rank"; single-top avoids stacking a duplicate when rank is
 * already on top.
 */
package com.selmetec.app.ui

import androidx.navigation.NavHostController

internal class RankNavAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate("rank") { launchSingleTop = true }
    }
}
