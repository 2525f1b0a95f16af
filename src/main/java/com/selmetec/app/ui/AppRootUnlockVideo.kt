/*
 * Lets screens trigger the view model's unlock for a video id through a plain Int-to-Unit
 * function.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

/**
 * Bound reference to unlockVideo.
 */
internal class AppRootUnlockVideo(
    private val viewModel: MainViewModel,
) : Function1<Int, Unit> {
  override fun invoke(videoId: Int) {
    viewModel.unlockVideo(videoId)
  }
}
