package com.selmetec.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selmetec.app.MainViewModel
import com.selmetec.app.UiState
import com.selmetec.app.ui.screens.PlayerScreen

/**
 * Builds the player destination; each call creates fresh callback objects that capture the current
 * id and ep.
 */
internal class PlayerScreenContent(private val viewModel: MainViewModel, private val state: State<UiState>, private val navController: NavHostController) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, i: Int) {
        // Only a null arguments bundle gives id 0 and ep 1; a bundle without the key makes getInt
        // return 0 instead.
        val id = entry.arguments?.getInt("id") ?: 0
        val ep = entry.arguments?.getInt("ep") ?: 1
        // Arguments are positional, so callbacks sharing a function type must stay in
        // PlayerScreen's parameter order. Reading state.value here means each call sees the latest
        // UiState.
        PlayerScreen(
            state.value,
            id,
            ep,
            PlayerScreenCallback1(viewModel, navController),
            viewModel::loadEpisodes,
            PlayerScreenCallback3(navController, id, ep),
            viewModel::resolveServers,
            viewModel::loadStream,
            LoadComments(viewModel),
            PostComment(viewModel, id, ep),
            VoteComment(viewModel),
            LoadDanmaku(viewModel),
            PlayerScreenCallback10(viewModel),
            PlayerScreenCallback11(viewModel),
            PlayerScreenCallback12(viewModel),
            PlayerScreenCallback13(viewModel),
            PlayerScreenCallback14(viewModel),
            PlayerScreenCallback15(navController),
            PlayerScreenCallback16(viewModel),
            PlayerScreenCallback17(viewModel),
            PlayerScreenCallback18(viewModel),
            PlayerScreenCallback19(viewModel),
            PlayerScreenCallback20(navController)
        )
    }
}
