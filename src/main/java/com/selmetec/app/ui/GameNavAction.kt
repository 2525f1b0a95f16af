/*
 * Function value that navigates to "game"; single-top stops a second copy stacking when game is
 * already on top.
 */
package com.selmetec.app.ui

import androidx.navigation.NavHostController

internal class GameNavAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate("game") { launchSingleTop = true }
    }
}
