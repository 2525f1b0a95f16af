/*
 * Pops the back stack down to and including the player/id/ep entry, so the newly opened player
 * entry replaces it.
 */
package com.selmetec.app.ui

import androidx.navigation.NavOptionsBuilder

class PlayerPopUpTo(
    private val id: Int,
    private val ep: Int,
) : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(
            "player/$id/$ep",
            PopUpToInclusive,
        )
    }
}
