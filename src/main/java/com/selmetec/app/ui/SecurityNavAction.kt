/*
 * Function value that navigates to "security"; single-top avoids stacking a duplicate when
 * security is already on top.
 */
package com.selmetec.app.ui

import androidx.navigation.NavHostController

internal class SecurityNavAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate("security") { launchSingleTop = true }
    }
}
