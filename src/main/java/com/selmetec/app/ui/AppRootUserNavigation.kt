/*
 * Navigates to a user's route by appending the id, so uid 5 gives user/5.
 */
package com.selmetec.app.ui

import androidx.navigation.NavHostController

internal class AppRootUserNavigation(
    private val navController: NavHostController,
) : Function1<Int, Unit> {
  override fun invoke(uid: Int) {
    navController.navigate("user/" + uid)
  }
}
