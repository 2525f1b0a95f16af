/*
 * Wraps popping the navigation back stack as a no-argument callback and drops its Boolean result.
 */
package com.selmetec.app.ui

import androidx.navigation.NavHostController

internal class AppRootPopBack(
    private val navController: NavHostController,
) : Function0<Unit> {
  override fun invoke() {
    navController.popBackStack()
  }
}
