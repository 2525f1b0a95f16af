package com.selmetec.app.ui

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/**
 * Does the same as IntArgumentType, typing the player route's episode argument as Int.
 */
object EpisodeArgumentType : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.IntType
    }
}
