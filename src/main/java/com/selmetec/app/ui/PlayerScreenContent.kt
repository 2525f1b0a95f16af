/*
 * Builds the player destination's content. It reads id and ep from the back stack entry's
 * arguments, then passes PlayerScreen the current UiState, those two numbers and a set of
 * callbacks. Each callback is built from the view model, the nav controller or both. PostComment
 * and PlayerNavigate also capture id and ep when they are created.
 */
package com.selmetec.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selmetec.app.MainViewModel
import com.selmetec.app.UiState
import com.selmetec.app.ui.screens.PlayerScreen

internal class PlayerScreenContent(private val viewModel: MainViewModel, private val state: State<UiState>, private val navController: NavHostController) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val id = entry.arguments?.getInt("id") ?: 0
        // Bundle.getInt returns 0 for a missing key, so these fallbacks apply only when the entry
        // has no arguments at all. A bundle that is present but lacks ep gives 0, not 1.
        val ep = entry.arguments?.getInt("ep") ?: 1
        PlayerScreen(
            state.value,
            id,
            ep,
            RefreshAndPop(viewModel, navController),
            viewModel::loadEpisodes,
            PlayerNavigate(navController, id, ep),
            viewModel::resolveServers,
            viewModel::loadStream,
            LoadComments(viewModel),
            PostComment(viewModel, id, ep),
            VoteComment(viewModel),
            LoadDanmaku(viewModel),
            SendDanmaku(viewModel),
            VoteDanmaku(viewModel),
            ReplyDanmaku(viewModel),
            RecordHistory(viewModel),
            ToggleFavorite(viewModel),
            UserNavigate(navController),
            LoadDanmakuDetail(viewModel),
            Heartbeat(viewModel),
            LoadEgg(viewModel),
            ClaimEgg(viewModel),
            NavigateToAuth(navController)
        )
    }
}
