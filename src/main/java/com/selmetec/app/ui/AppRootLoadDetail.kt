/*
 * Lets callers that expect an Int-to-Unit function trigger the view model's detail load by video
 * id.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

/**
 * Bound reference to loadDetail.
 */
internal class AppRootLoadDetail(
    private val viewModel: MainViewModel,
) : Function1<Int, Unit> {
  override fun invoke(videoId: Int) {
    viewModel.loadDetail(videoId)
  }
}
