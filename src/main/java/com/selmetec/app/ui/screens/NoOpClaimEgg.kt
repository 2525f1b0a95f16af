/*
 * Two-argument callback that discards the event and video ids and does nothing.
 */
package com.selmetec.app.ui.screens

internal object NoOpClaimEgg : (Int, Int) -> Unit {
    override fun invoke(eventId: Int, videoId: Int) {}
}
