/*
 * Opens the quiz route, reusing the top entry if already quiz.
 */
package com.selmetec.app.ui

import androidx.navigation.NavHostController

internal class NavigateToQuiz(private val navController: NavHostController) : () -> Unit {
    override fun invoke() = navController.navigate("quiz", SingleTopOptions)
}
