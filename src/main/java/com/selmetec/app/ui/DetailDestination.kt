/*
 * Renders the detail screen for one navigation entry. It reads the current UiState and wires each
 * screen action to a small callback object built around either the shared view model or the nav
 * controller.
 */
package com.selmetec.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selmetec.app.MainViewModel
import com.selmetec.app.UiState
import com.selmetec.app.ui.screens.DetailScreen

class DetailDestination(
    private val viewModel: MainViewModel,
    private val state: State<UiState>,
    private val nav: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A missing arguments bundle yields 0, and Bundle.getInt also returns 0 when the "id" key
        // is absent, so an id of 0 means the route supplied none.
        val id = entry.arguments?.getInt("id") ?: 0
        // state.value is read during composition, so a UiState change recomposes this screen.
        // Every callback object is rebuilt on each recomposition, and the route id is bound only
        // into the comment-posting callback.
        DetailScreen(
            state.value,
            id,
            { nav.popBackStack() },
            LoadDetail(viewModel),
            AppRootPlayerNavigation(nav),
            ToggleFavorite(viewModel),
            AppRootDetailNavigation(nav),
            AppRootLoadComments(viewModel),
            AppRootPostComment(viewModel, id),
            AppRootVoteComment(viewModel),
            UserNavigate(nav),
            UnlockVideo(viewModel),
            NavigateToAuth(nav),
        )
    }
}
