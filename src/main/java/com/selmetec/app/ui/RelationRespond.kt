/*
 * Callback that passes a relation id and an accept flag, in that order, to
 * MainViewModel.respondRelation.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

internal class RelationRespond(
    private val viewModel: MainViewModel,
) : Function2<Int, Boolean, Unit> {
    override fun invoke(relationId: Int, accept: Boolean) {
        viewModel.respondRelation(relationId, accept)
    }
}
