package com.selmetec.app.ui

import androidx.navigation.NavHostController
import kotlin.jvm.internal.Lambda

internal class AppRootUserNavigation(
    private val navController: NavHostController,
) : Lambda<Unit>(1), Function1<Int, Unit> {
  override fun invoke(uid: Int) {
    // User id 5 gives "user/5". Every call pushes another entry.
    navController.navigate("user/" + uid)
  }
}
