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
    /**
     * Reading state.value here subscribes this composable to the state, so it recomposes whenever
     * UiState changes.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Arguments are positional. Their order must match SettingsScreen's parameter list,
        // because swapping two lambdas of the same type still compiles but wires the wrong action.
        SettingsScreen(
            state.value,
            { navController.popBackStack() },
            SettingsRouteAction2(viewModel),
            SettingsRouteAction3(navController),
            SettingsRouteAction4(viewModel),
            { viewModel.refresh() },
            { navigateTop(navController, "search") },
            { navController.navigate("profile") { launchSingleTop = true } },
            { navController.navigate("myvideos") { launchSingleTop = true } },
            { viewModel.setThemeMode(it) },
            SettingsRouteAction10(navController),
            SettingsRouteAction11(navController),
            SettingsRouteAction12(navController),
            SettingsRouteAction13(navController),
            SettingsRouteAction14(navController),
            SettingsRouteAction15(navController),
            SettingsRouteAction16(navController),
            SettingsRouteAction17(navController)
        )
    }
}
