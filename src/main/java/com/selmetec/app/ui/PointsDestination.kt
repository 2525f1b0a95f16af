/*
 * Renders the points screen from the shared UI state and wires its callbacks either to the view
 * model or to named navigation routes.
 */
package com.selmetec.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selmetec.app.MainViewModel
import com.selmetec.app.UiState
import com.selmetec.app.ui.screens.PointsScreen

internal class PointsDestination(
private val viewModel: MainViewModel,
private val state: State<UiState>,
private val navController: NavHostController,
) {
@Composable
operator fun invoke(
animatedContentScope: AnimatedContentScope,
backStackEntry: NavBackStackEntry,
) {
// Reading state.value here makes this call recompose on each UI state change; rank, relations and
// security use launchSingleTop, so repeated taps don't stack a second copy of a route already on
// top.
PointsScreen(
state = state.value,
onBack = { navController.popBackStack() },
onLoad = LoadPoints(viewModel),
onSignin = Signin(viewModel),
onQuiz = NavigateToQuiz(navController),
onRank = { navController.navigate("rank") { launchSingleTop = true } },
onRelations = { navController.navigate("relations") { launchSingleTop = true } },
onSecurity = { navController.navigate("security") { launchSingleTop = true } },
)
}
}
