/*
 * Wraps the view model's loadMyVideos call as a no-argument function object.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

class LoadMyVideosAction(
    private val viewModel: MainViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.loadMyVideos()
    }
}
