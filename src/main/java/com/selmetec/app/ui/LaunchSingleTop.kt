/*
 * Sets a navigation option that reuses the destination already on top of the back stack instead of
 * pushing a duplicate.
 */
package com.selmetec.app.ui

import androidx.navigation.NavOptionsBuilder

object LaunchSingleTop : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.launchSingleTop = true
    }
}
