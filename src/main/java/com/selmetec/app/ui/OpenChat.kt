/*
 * Int callback that first asks the view model to load the chat for the peer id. It then navigates
 * to the "social" route as single-top, so the chat starts loading before the destination changes.
 */
package com.selmetec.app.ui

import androidx.navigation.NavHostController
import com.selmetec.app.MainViewModel

internal class OpenChat(
    private val viewModel: MainViewModel,
    private val navController: NavHostController,
) : (Int) -> Unit {
    override fun invoke(peerId: Int) {
        viewModel.loadChat(peerId)
        navController.navigate("social", SocialNavOptions)
    }
}
