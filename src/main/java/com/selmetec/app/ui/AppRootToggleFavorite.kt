package com.selmetec.app.ui

import com.selmetec.app.MainViewModel
import com.selmetec.app.data.VideoDto
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to toggleFavorite. A receiver that is not a MainViewModel throws
 * ClassCastException on invoke.
 */
internal class AppRootToggleFavorite(
    receiver: Any,
) : FunctionReferenceImpl(1, receiver, MainViewModel::class.java, "toggleFavorite",
    "toggleFavorite(Lcom/selmetec/app/data/VideoDto;)V", 0), Function1<VideoDto, Unit> {
  override fun invoke(p0: VideoDto) {
    (this.receiver as MainViewModel).toggleFavorite(p0)
  }
}
