/*
 * Supplies the composable body for the social destination by rendering SocialScreen from the
 * shared UI state. Each screen callback is a small action object built from the view model or the
 * nav controller, while the two refresh callbacks are bound view-model method references.
 */
package com.selmetec.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selmetec.app.MainViewModel
import com.selmetec.app.UiState
import com.selmetec.app.ui.screens.SocialScreen

internal class SocialRouteContent(
    private val viewModel: MainViewModel,
    private val state: State<UiState>,
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Reading state.value during composition subscribes this content, so each new UiState
        // recomposes the screen. The arguments are positional, so their order must match
        // SocialScreen's parameters.
        SocialScreen(
            state.value,
            PopSocialBackStack(navController),
            LoadSocial(viewModel),
            LoadChat(viewModel),
            SendChat(viewModel),
            MarkNotificationsRead(viewModel),
            ClearChat(viewModel),
            RespondFriendAction(viewModel),
            viewModel::refreshSocial,
            viewModel::refreshChat,
            OpenUserProfile(navController),
        )
    }
}
