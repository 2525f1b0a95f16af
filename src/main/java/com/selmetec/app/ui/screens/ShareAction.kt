/*
 * Shares a video's title and web link through the system share chooser. A null or blank webUrl
 * makes the click do nothing.
 */
package com.selmetec.app.ui.screens

import android.content.Context
import android.content.Intent

import com.selmetec.app.data.VideoDto

internal class ShareAction(
    private val video: VideoDto,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        val url = video.webUrl.orEmpty()
        if (url.isBlank()) return
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            // Title and link are joined by two spaces.
            putExtra(Intent.EXTRA_TEXT, "${video.title}  $url")
        }
        context.startActivity(Intent.createChooser(send, "分享影片"))
    }
}
