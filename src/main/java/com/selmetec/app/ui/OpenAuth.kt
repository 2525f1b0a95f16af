/*
 * Callback that navigates to the route named "auth" each time it is invoked.
 */
package com.selmetec.app.ui

import androidx.navigation.NavHostController

internal class OpenAuth(
    private val navController: NavHostController,
) : Function0<Unit> {
    override fun invoke() {
        navController.navigate("auth")
    }
}
