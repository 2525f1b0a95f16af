/*
 * Function value that navigates to "quiz"; single-top avoids stacking a duplicate when quiz is
 * already on top.
 */
package com.selmetec.app.ui

import androidx.navigation.NavHostController

internal class QuizNavAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate("quiz") { launchSingleTop = true }
    }
}
