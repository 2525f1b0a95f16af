/*
 * Function value that navigates to "social"; single-top avoids stacking a duplicate when social is
 * already on top.
 */
package com.selmetec.app.ui

import androidx.navigation.NavHostController

internal class SocialNavAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate("social") { launchSingleTop = true }
    }
}
