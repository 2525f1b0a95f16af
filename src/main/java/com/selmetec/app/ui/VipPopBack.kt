/*
 * Back callback handed to VipScreen, popping one back stack entry per call.
 */
package com.selmetec.app.ui

import androidx.navigation.NavHostController

internal class VipPopBack(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
