/*
 * Opens the auth route single-top, so repeated calls while auth is already on top add no extra
 * copies.
 */
package com.selmetec.app.ui

import androidx.navigation.NavHostController

class NavigateToAuth(private val nav: NavHostController) : Function0<Unit> {
    override fun invoke() {
        nav.navigate(
            route = "auth",
            builder = LaunchSingleTop,
        )
    }
}
