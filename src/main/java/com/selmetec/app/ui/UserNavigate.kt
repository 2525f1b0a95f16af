/*
 * Navigates to the user/{userId} route, pushing a new entry on every call.
 */
package com.selmetec.app.ui

import androidx.navigation.NavHostController

class UserNavigate(private val nav: NavHostController) : Function1<Int, Unit> {
    override fun invoke(userId: Int) { nav.navigate("user/$userId") }
}
