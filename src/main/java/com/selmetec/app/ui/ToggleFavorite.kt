/*
 * Hands the whole VideoDto, not just its id, to MainViewModel.toggleFavorite.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel
import com.selmetec.app.data.VideoDto

class ToggleFavorite(private val viewModel: MainViewModel) : Function1<VideoDto, Unit> {
    override fun invoke(video: VideoDto) { viewModel.toggleFavorite(video) }
}
