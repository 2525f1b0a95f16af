/*
 * Renders the search screen, sending queries to the view model and passing video or settings
 * selections to navigation.
 */
package com.selmetec.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selmetec.app.MainViewModel
import com.selmetec.app.UiState
import com.selmetec.app.ui.screens.SearchScreen

internal class SearchDestination(
private val viewModel: MainViewModel,
private val state: State<UiState>,
private val navController: NavHostController,
) {
@Composable
operator fun invoke(
animatedContentScope: AnimatedContentScope,
backStackEntry: NavBackStackEntry,
) {
// A chosen video's id fills in the detail route, so id 42 gives "detail/42"; unlike settings, that
// route is pushed without launchSingleTop.
SearchScreen(
state = state.value,
onVideo = { video -> navController.navigate("detail/${video.id}") },
onSettings = { navController.navigate("settings") { launchSingleTop = true } },
onSearch = viewModel::search,
)
}
}
