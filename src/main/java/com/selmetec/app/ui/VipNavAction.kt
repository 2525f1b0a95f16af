/*
 * Function value that navigates to "vip"; single-top avoids stacking a duplicate when vip is
 * already on top.
 */
package com.selmetec.app.ui

import androidx.navigation.NavHostController

internal class VipNavAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate("vip") { launchSingleTop = true }
    }
}
