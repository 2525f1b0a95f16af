/*
 * Configures a navigation argument as Int, so the route segment is parsed as an integer.
 */
package com.selmetec.app.ui

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object IntArgumentType : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.IntType
    }
}
