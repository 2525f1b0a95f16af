package com.selmetec.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selmetec.app.MainViewModel
import com.selmetec.app.UiState
import com.selmetec.app.ui.screens.RankScreen

/**
 * Destination body for the rank route. It reads the shared UiState and hands RankScreen a back
 * callback and a board-loading callback.
 */
internal class RankDestination(
    private val navController: NavHostController,
    private val viewModel: MainViewModel,
    private val state: State<UiState>,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // The trace start runs only while a trace is active. It must pair with the traceEventEnd
        // below, or the section stays open.
        if (isTraceInProgress()) {
            traceEventStart(
                1563607657,
                0,
                -1,
                "com.selmetec.app.ui.AppRoot.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppRoot.kt:369)",
            )
        }
        // Reading state.value here makes this body recompose whenever UiState changes.
        RankScreen(
            state = state.value,
            onBack = RankPopBackAction(navController),
            onLoad = LoadRankAction(viewModel),
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
