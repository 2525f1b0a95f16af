/*
 * Shared nav options block that only sets launchSingleTop on the builder.
 */
package com.selmetec.app.ui

import androidx.navigation.NavOptionsBuilder

internal object SingleTopOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.launchSingleTop = true
    }
}
