/*
 * A function object that navigates to "publish" and reuses the entry if it is already on top.
 */
package com.selmetec.app.ui

import androidx.navigation.NavHostController

class NavigatePublishAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate("publish") { launchSingleTop = true }
    }
}
