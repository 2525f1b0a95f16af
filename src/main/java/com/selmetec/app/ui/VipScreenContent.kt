/*
 * Builds the VIP destination's content by giving VipScreen the current UiState, a back callback
 * and three view model forwarders for loading, redeeming a code and exchanging days.
 */
package com.selmetec.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selmetec.app.MainViewModel
import com.selmetec.app.UiState
import com.selmetec.app.ui.screens.VipScreen

internal class VipScreenContent(private val viewModel: MainViewModel, private val state: State<UiState>, private val navController: NavHostController) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // New wrapper instances are made on each recomposition; each holds just the view model or
        // nav controller.
        VipScreen(
            state.value,
            VipPopBack(navController),
            LoadVip(viewModel),
            RedeemVip(viewModel),
            ExchangeVip(viewModel)
        )
    }
}
