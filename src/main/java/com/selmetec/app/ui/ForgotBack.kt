/*
 * Back action for the forgot-password screen; each call pops the navigation back stack.
 */
package com.selmetec.app.ui

import androidx.navigation.NavHostController

internal class ForgotBack(
    private val navController: NavHostController,
) : Function0<Unit> {
    override fun invoke() {
        navController.popBackStack()
    }
}
