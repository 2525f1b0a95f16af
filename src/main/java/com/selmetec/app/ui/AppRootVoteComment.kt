/*
 * Forwards a comment id and vote value unchanged to the view model's comment voting.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

internal class AppRootVoteComment(
    private val viewModel: MainViewModel,
) : Function2<Int, Int, Unit> {
    override fun invoke(id:Int,vote:Int) {
      viewModel.voteComment(id,vote)
    }
}
