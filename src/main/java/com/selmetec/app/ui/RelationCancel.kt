/*
 * Callback that hands a relation id straight to MainViewModel.cancelRelation, with no check on it.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

internal class RelationCancel(
    private val viewModel: MainViewModel,
) : Function1<Int, Unit> {
    override fun invoke(relationId: Int) {
        viewModel.cancelRelation(relationId)
    }
}
