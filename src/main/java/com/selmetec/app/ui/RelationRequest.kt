package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

internal class RelationRequest(
    private val viewModel: MainViewModel,
) : Function2<String, String, Unit> {
    /**
     * Both arguments are Strings, so swapping username and type would still compile.
     */
    override fun invoke(username: String, type: String) {
        viewModel.requestRelation(username, type)
    }
}
