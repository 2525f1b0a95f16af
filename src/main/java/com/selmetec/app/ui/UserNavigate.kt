package com.selmetec.app.ui

import androidx.navigation.NavHostController

/**
 * Builds the route user/<id>; for example, 42 gives user/42.
 */
class UserNavigate(private val nav: NavHostController) : Function1<Int, Unit> {
    override fun invoke(p1: Int) { nav.navigate("user/$p1") }
}
