/*
 * Singleton lambda for navigation argument builders that sets the argument's type to
 * NavType.IntType and holds no state.
 */
package com.selmetec.app.ui

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object IntNavArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.IntType
    }
}
