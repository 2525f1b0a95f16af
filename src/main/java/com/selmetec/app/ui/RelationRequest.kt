package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

internal class RelationRequest(
    private val viewModel: MainViewModel,
) : Function2<String, String, Unit> {
    /**
     * Both arguments are Strings, so swapping type and toUserId would still compile.
     */
    override fun invoke(type: String, toUserId: String) {
        viewModel.requestRelation(type, toUserId)
    }
}
