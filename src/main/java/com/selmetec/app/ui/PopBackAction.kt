/*
 * Function value that pops the current destination off the navigation back stack when invoked.
 */
package com.selmetec.app.ui

import androidx.navigation.NavHostController

private class PopBackAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
