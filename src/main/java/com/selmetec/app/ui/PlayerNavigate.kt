/*
 * Switches the player to another episode of the same video. For example, id 7, ep 2 and episodeNo
 * 3 open player/7/3 after popping player/7/2.
 */
package com.selmetec.app.ui

import androidx.navigation.NavHostController

class PlayerNavigate(
    private val nav: NavHostController,
    private val id: Int,
    private val ep: Int,
) : Function1<Int, Unit> {
    override fun invoke(episodeNo: Int) {
        nav.navigate(
            route = "player/$id/$episodeNo",
            builder = PlayerPopUpTo(id, ep),
        )
    }
}
