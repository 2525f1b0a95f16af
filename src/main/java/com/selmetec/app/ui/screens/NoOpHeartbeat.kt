/*
 * Heartbeat callback that ignores the video id and seconds and does nothing.
 */
package com.selmetec.app.ui.screens

internal object NoOpHeartbeat : (Int, Int) -> Unit {
    override fun invoke(videoId: Int, seconds: Int) {}
}
