/*
 * Int callback that builds its route by appending the id to "user/", so 42 gives "user/42".
 */
package com.selmetec.app.ui

import androidx.navigation.NavHostController

internal class OpenUserProfile(
    private val navController: NavHostController,
) : (Int) -> Unit {
    override fun invoke(userId: Int) {
        navController.navigate("user/$userId")
    }
}
