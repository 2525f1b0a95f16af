package com.selmetec.app.ui

import com.selmetec.app.MainViewModel
import com.selmetec.app.data.VideoDto

/**
 * Bound reference to toggleFavorite. A receiver that is not a MainViewModel throws
 * ClassCastException on invoke.
 */
internal class AppRootToggleFavorite(
    private val receiver: Any,
) : Function1<VideoDto, Unit> {
  override fun invoke(p0: VideoDto) {
    (this.receiver as MainViewModel).toggleFavorite(p0)
  }
}
