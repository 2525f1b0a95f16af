/*
 * Connects ProfileScreen to the view model, the shared UI state and the nav controller, so a
 * navigation graph can call it as a destination. Reading state.value during composition makes the
 * screen recompose on each state change.
 */
package com.selmetec.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selmetec.app.MainViewModel
import com.selmetec.app.UiState
import com.selmetec.app.ui.screens.ProfileScreen

class ProfileRoute(
    private val viewModel: MainViewModel,
    private val state: State<UiState>,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The arguments are positional and must follow ProfileScreen's parameter order. Back, vip
        // and game go to the nav controller, while avatar loading and profile edits go to the view
        // model.
        ProfileScreen(
            state.value,
            { navController.popBackStack() },
            { viewModel.loadAvatars() },
            { navController.navigate("vip") { launchSingleTop = true } },
            { navController.navigate("game") { launchSingleTop = true } },
            { avatar, bio, builtinAvatar -> viewModel.updateProfile(avatar, bio, builtinAvatar) }
        )
    }
}
