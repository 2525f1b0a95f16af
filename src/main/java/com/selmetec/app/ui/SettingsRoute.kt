/*
 * Connects SettingsScreen to the view model, the shared UI state and the nav controller for use as
 * a navigation destination. Reading state.value makes the screen recompose on each state change.
 * Callbacks are passed either as inline lambdas or as action objects, which are built anew each
 * time this runs.
 */
package com.selmetec.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selmetec.app.MainViewModel
import com.selmetec.app.UiState
import com.selmetec.app.ui.screens.SettingsScreen

class SettingsRoute(
    private val viewModel: MainViewModel,
    private val state: State<UiState>,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Every argument is positional, so adding or reordering a callback must follow
        // SettingsScreen's parameter order. Swapping two callbacks of the same type would still
        // compile.
        SettingsScreen(
            state.value,
            { navController.popBackStack() },
            SetBaseUrlAction(viewModel),
            AuthNavAction(navController),
            LogoutAction(viewModel),
            { viewModel.refresh() },
            { navController.navigateTop("search") },
            { navController.navigate("profile") { launchSingleTop = true } },
            { navController.navigate("myvideos") { launchSingleTop = true } },
            { viewModel.setThemeMode(it) },
            SocialNavAction(navController),
            PointsNavAction(navController),
            RankNavAction(navController),
            RelationsNavAction(navController),
            QuizNavAction(navController),
            SecurityNavAction(navController),
            VipNavAction(navController),
            GameNavAction(navController)
        )
    }
}
