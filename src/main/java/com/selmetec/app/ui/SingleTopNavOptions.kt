/*
 * Singleton nav-options lambda that sets launchSingleTop, so a destination already on top is
 * reused rather than stacked.
 */
package com.selmetec.app.ui

import androidx.navigation.NavOptionsBuilder

internal object SingleTopNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.launchSingleTop = true
    }
}
