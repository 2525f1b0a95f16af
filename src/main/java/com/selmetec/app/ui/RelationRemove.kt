/*
 * Callback that forwards a relation id unchanged to MainViewModel.removeRelation on each call.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

internal class RelationRemove(
    private val viewModel: MainViewModel,
) : Function1<Int, Unit> {
    override fun invoke(relationId: Int) {
        viewModel.removeRelation(relationId)
    }
}
