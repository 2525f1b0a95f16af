/*
 * Renders the quiz screen from the shared UI state, passing view model method references for
 * loading, submitting and clearing the quiz result.
 */
package com.selmetec.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selmetec.app.MainViewModel
import com.selmetec.app.UiState
import com.selmetec.app.ui.screens.QuizScreen

internal class QuizDestination(
private val viewModel: MainViewModel,
private val state: State<UiState>,
private val navController: NavHostController,
) {
@Composable
operator fun invoke(
animatedContentScope: AnimatedContentScope,
backStackEntry: NavBackStackEntry,
) {
// Back pops the navigation stack, and reading state.value subscribes this call to UI state
// changes, so it recomposes on each update.
QuizScreen(
state = state.value,
onBack = { navController.popBackStack() },
onLoad = viewModel::loadQuiz,
onSubmit = viewModel::submitQuiz,
onClearResult = viewModel::clearQuizResult,
)
}
}
