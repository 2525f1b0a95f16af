/*
 * Pops the navigation back stack once whenever invoked as a callback.
 */
package com.selmetec.app.ui

import androidx.navigation.NavHostController

internal class GamePopBack(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
