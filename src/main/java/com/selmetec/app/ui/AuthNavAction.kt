/*
 * Function value that navigates to the "auth" route each time it is invoked.
 */
package com.selmetec.app.ui

import androidx.navigation.NavHostController

internal class AuthNavAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate("auth")
    }
}
