/*
 * A function object that pops the navigation back stack and ignores whether anything was popped.
 */
package com.selmetec.app.ui

import androidx.navigation.NavHostController

class PopBackStackAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
