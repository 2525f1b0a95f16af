/*
 * Pops the back stack once, discarding the Boolean popBackStack returns.
 */
package com.selmetec.app.ui

import androidx.navigation.NavHostController

internal class PopBack(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
