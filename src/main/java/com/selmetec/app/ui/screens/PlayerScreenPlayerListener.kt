/*
 * Handles player errors by asking tryNextParser to move to another parser url, passing it the
 * parser list and the shared parserIndex and forcedUrl state. Errors are ignored for iframe
 * episodes and whenever a forced url is already set.
 */
package com.selmetec.app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

import com.selmetec.app.data.EpisodeDto

class PlayerScreenPlayerListener(
    private val episode: EpisodeDto,
    private val exoPlayer: ExoPlayer,
    private val forcedUrl: MutableState<String?>,
    private val parserUrls: List<String>,
    private val parserIndex: MutableState<Int>,
    private val playerError: MutableState<String?>
) : Player.Listener {
    override fun onPlayerError(error: PlaybackException) {
        if (episode.playType == "iframe" || forcedUrl.value != null) Unit else tryNextParser(
            parserUrls, episode, parserIndex, forcedUrl
        ).let {
            if (it) playerError.value = null
            // A true result clears any shown error and stops the player; a false result sets the
            // failure message instead.
            if (it) exoPlayer.stop() else playerError.value = "播放失败，解析线路也不可用"
        }
    }
}
