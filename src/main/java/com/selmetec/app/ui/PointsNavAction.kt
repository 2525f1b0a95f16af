/*
 * Function value that navigates to "points"; single-top avoids stacking a duplicate when points is
 * already on top.
 */
package com.selmetec.app.ui

import androidx.navigation.NavHostController

internal class PointsNavAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate("points") { launchSingleTop = true }
    }
}
