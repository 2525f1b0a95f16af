/*
 * Adapts the view model's comment loading to a two-Int function that takes the video id, then the
 * episode.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

internal class AppRootLoadComments(
    private val viewModel: MainViewModel,
) : Function2<Int, Int, Unit> {
  override fun invoke(videoId: Int, episode: Int) {
    viewModel.loadComments(videoId, episode)
  }
}
