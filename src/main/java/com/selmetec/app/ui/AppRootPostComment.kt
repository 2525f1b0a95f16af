/*
 * Posts comment text for the video fixed at construction, passes the reply target through, and
 * sends a constant zero as the second argument.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

internal class AppRootPostComment(
    private val viewModel: MainViewModel,
    private val videoId: Int,
) : Function2<String, Int, Unit> {
  override fun invoke( text:String,replyTo: Int) {
    viewModel.postComment(videoId,0,text,replyTo)
  }
}
