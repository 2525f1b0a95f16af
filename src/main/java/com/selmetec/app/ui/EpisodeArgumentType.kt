package com.selmetec.app.ui

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/**
 * Does the same as IntArgumentType, typing another route argument as Int.
 */
object IntArgumentType2 : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(p1: NavArgumentBuilder) {
        p1.type = NavType.IntType
    }
}
