/*
 * Adapts the view model's favorite toggling to a function of one video, so screens can pass it on
 * as a callback.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel
import com.selmetec.app.data.VideoDto

/**
 * Bound reference to toggleFavorite.
 */
internal class AppRootToggleFavorite(
    private val viewModel: MainViewModel,
) : Function1<VideoDto, Unit> {
  override fun invoke(video: VideoDto) {
    viewModel.toggleFavorite(video)
  }
}
