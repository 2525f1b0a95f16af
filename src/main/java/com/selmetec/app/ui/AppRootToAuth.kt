/*
 * Opens the auth route, and launchSingleTop keeps repeated calls from stacking a second auth entry
 * on top.
 */
package com.selmetec.app.ui

import androidx.navigation.NavHostController

internal class AppRootToAuth(
    private val navController: NavHostController,
) : Function0<Unit> {
  override fun invoke() {
    navController.navigate("auth") { launchSingleTop= true
    } }
}
