/*
 * Callable that pops the navigation back stack when invoked.
 */
package com.selmetec.app.ui

import androidx.navigation.NavHostController

internal class RankPopBackAction(
private val navController: NavHostController,
) : () -> Unit {
override fun invoke() {
navController.popBackStack()
}
}
