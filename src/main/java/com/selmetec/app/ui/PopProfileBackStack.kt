/*
 * No-argument callback that pops the current back-stack entry and ignores the Boolean that
 * popBackStack returns.
 */
package com.selmetec.app.ui

import androidx.navigation.NavHostController

internal class PopProfileBackStack(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
