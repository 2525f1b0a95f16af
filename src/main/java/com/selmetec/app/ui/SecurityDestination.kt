/*
 * Composable destination body that renders SecurityScreen from the shared UiState with back, load
 * and save callbacks. Back pops the navigation stack through SecurityBack, load calls
 * MainViewModel.loadSecurity, and save passes a question and an answer to
 * MainViewModel.saveSecurity. Fresh callback objects are created on each invocation.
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
import com.selmetec.app.ui.screens.SecurityScreen

internal class SecurityDestination(
    private val navController: NavHostController,
    private val viewModel: MainViewModel,
    private val state: State<UiState>,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Trace events are emitted only while tracing is active; the matching end below uses the
        // same check, so the two stay paired.
        if (isTraceInProgress()) {
            traceEventStart(
                -1211091161,
                0,
                -1,
                "com.selmetec.app.ui.AppRoot.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppRoot.kt:387)",
            )
        }
        // Reading state.value here makes this body recompose when UiState changes.
        SecurityScreen(
            state = state.value,
            onBack = SecurityBack(navController),
            onLoad = SecurityLoad(viewModel),
            onSave = SecuritySave(viewModel),
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
