/*
 * Behaves the same as PopProfileBackStack: it pops the current entry and ignores popBackStack's
 * result.
 */
package com.selmetec.app.ui

import androidx.navigation.NavHostController

internal class PopSocialBackStack(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
