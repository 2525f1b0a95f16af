/*
 * Composable route that reads the user id from the back-stack entry and shows UserProfileScreen
 * for that id with the current UiState. Each screen action is wired to a small callback object.
 * Friend, block and load actions go to the view model, back pops the stack, and messaging loads
 * the chat and then moves to the social route.
 */
package com.selmetec.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selmetec.app.MainViewModel
import com.selmetec.app.UiState
import com.selmetec.app.ui.screens.UserProfileScreen

internal class UserProfileRoute(
    private val viewModel: MainViewModel,
    private val state: State<UiState>,
    private val navController: NavHostController,
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // A missing "id" argument falls back to 0.
        val id = backStackEntry.arguments?.getInt("id") ?: 0
        // This route only passes the id and callbacks, and leaves loading to the screen through
        // onLoad. The callbacks are rebuilt on each composition, and recomposition follows changes
        // to state.value.
        UserProfileScreen(
            state = state.value,
            userId = id,
            onBack = PopProfileBackStack(navController),
            onLoad = LoadUserProfile(viewModel),
            onAddFriend = RequestFriend(viewModel),
            onAccept = AcceptFriend(viewModel),
            onDecline = DeclineFriend(viewModel),
            onRemoveFriend = RemoveFriend(viewModel),
            onBlock = BlockUser(viewModel),
            onUnblock = UnblockUser(viewModel),
            onMessage = OpenChat(viewModel, navController),
        )
    }
}
