/*
 * Composable route that renders LibraryScreen from the current UiState and gives it callbacks
 * built on the shared NavHostController. The animation scope and back-stack entry are accepted but
 * not read.
 */
package com.selmetec.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selmetec.app.UiState
import com.selmetec.app.ui.screens.LibraryScreen

internal class LibraryRoute(
    private val state: State<UiState>,
    private val navController: NavHostController,
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Reading state.value here makes this route recompose when the State changes, and the
        // callback objects are created anew on each composition.
        LibraryScreen(
            state = state.value,
            onVideo = OpenVideoDetail(navController),
            onLogin = OpenAuth(navController),
            onSettings = NavigateSettings(navController),
        )
    }
}
