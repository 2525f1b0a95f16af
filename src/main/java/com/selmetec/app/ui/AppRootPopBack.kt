package com.selmetec.app.ui

import androidx.navigation.NavHostController
import kotlin.jvm.internal.Lambda

internal class AppRootPopBack(
    private val navController: NavHostController,
) : Lambda<Unit>(0), Function0<Unit> {
  /**
   * When nothing can be popped, popBackStack returns false, and that result is ignored here.
   */
  override fun invoke() {
    navController.popBackStack()
  }
}
