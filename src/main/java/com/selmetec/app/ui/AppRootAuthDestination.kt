package com.selmetec.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selmetec.app.MainViewModel
import com.selmetec.app.UiState
import com.selmetec.app.ui.screens.AuthScreen

internal class AppRootAuthDestination(
    private val viewModel: MainViewModel,
    private val stateDelegate: State<UiState>,
    private val navController: NavHostController,
) {
  @Composable
  operator fun invoke(
    scope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
  ) {
    // AuthScreen itself leaves (pops back) once the user is logged in.
    AuthScreen(stateDelegate.value,
        { navController.popBackStack() },
        { phone, code -> viewModel.login(phone, code)
            // Unit makes this lambda return Unit whatever login returns.
            Unit },
        { phone, code, siteName -> viewModel.register(phone, code, siteName)
            Unit },
        { navController.navigate("forgot") { launchSingleTop= true }
        })
  }
}
