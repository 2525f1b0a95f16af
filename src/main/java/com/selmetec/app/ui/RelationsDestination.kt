/*
 * Composable destination body that renders RelationsScreen from the shared UiState and connects
 * its six callbacks. Back pops the navigation stack. Load, request, respond, cancel and remove
 * each wrap MainViewModel and forward their arguments to one of its methods. Relation ids flow
 * from the screen into respond, cancel and remove, while request passes a username and a type
 * string.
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
import com.selmetec.app.ui.screens.RelationsScreen

internal class RelationsDestination(
    private val navController: NavHostController,
    private val viewModel: MainViewModel,
    private val state: State<UiState>,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Trace start and end are guarded by the same check, so a recorded start always gets its
        // matching end, and untraced runs skip both calls.
        if (isTraceInProgress()) {
            traceEventStart(
                -1971225400,
                0,
                -1,
                "com.selmetec.app.ui.AppRoot.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppRoot.kt:376)",
            )
        }
        // Reading state.value during composition subscribes this body to UiState. New
        // callback instances are built on every invocation.
        RelationsScreen(
            state = state.value,
            onBack = RelationsBack(navController),
            onLoad = RelationsLoad(viewModel),
            onRequest = RelationRequest(viewModel),
            onRespond = RelationRespond(viewModel),
            onCancel = RelationCancel(viewModel),
            onRemove = RelationRemove(viewModel),
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
