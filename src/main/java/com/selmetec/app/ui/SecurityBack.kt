/*
 * Back action for the security screen; each call pops the navigation back stack.
 */
package com.selmetec.app.ui

import androidx.navigation.NavHostController

internal class SecurityBack(
    private val navController: NavHostController,
) : Function0<Unit> {
    override fun invoke() {
        navController.popBackStack()
    }
}
