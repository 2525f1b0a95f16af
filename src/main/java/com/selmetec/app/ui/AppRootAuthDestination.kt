/*
 * Renders the auth route: it passes the current UI state to AuthScreen and wires its callbacks to
 * popping the back stack, the view model's login and register calls, and navigation to the forgot
 * route.
 */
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
    private val state: State<UiState>,
    private val navController: NavHostController,
) {
  @Composable
  operator fun invoke(
    scope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
  ) {
    // AuthScreen itself leaves (onBack) once the user is logged in, back to where auth was opened.
    AuthScreen(state.value,
        { navController.popBackStack() },
        { identity, password -> viewModel.login(identity, password)
            // Whatever login returns is dropped, and the trailing Unit makes the lambda match the
            // callback's Unit result.
            Unit },
        { username, email, password -> viewModel.register(username, email, password)
            Unit },
        { navController.navigate("forgot") { launchSingleTop= true }
        })
  }
}
