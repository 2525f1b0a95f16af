/*
 * Composable destination body that renders ForgotScreen from the shared UiState and wires its four
 * callbacks to the navigation controller and MainViewModel. Back pops the stack through
 * ForgotBack. Query, reset and clear each forward their arguments unchanged to one MainViewModel
 * method through a small wrapper class. Every invocation builds fresh wrapper instances, which
 * hold only the references passed in here.
 */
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
import com.selmetec.app.ui.screens.ForgotScreen

internal class ForgotDestination(
    private val navController: NavHostController,
    private val viewModel: MainViewModel,
    private val state: State<UiState>,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Trace calls run only while a trace is being recorded, and the same check guards the end
        // below, so every start is paired with an end.
        if (isTraceInProgress()) {
            traceEventStart(
                -450956922,
                0,
                -1,
                "com.selmetec.app.ui.AppRoot.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppRoot.kt:395)",
            )
        }
        // Reading state.value during composition subscribes this body to UiState updates.
        ForgotScreen(
            state = state.value,
            onBack = ForgotBack(navController),
            onQuery = ForgotLoadQuestion(viewModel),
            onReset = ForgotReset(viewModel),
            onClear = ForgotClear(viewModel),
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
