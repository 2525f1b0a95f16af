/*
 * Function value that navigates to "relations"; single-top avoids stacking a duplicate when
 * relations is already on top.
 */
package com.selmetec.app.ui

import androidx.navigation.NavHostController

internal class RelationsNavAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate("relations") { launchSingleTop = true }
    }
}
