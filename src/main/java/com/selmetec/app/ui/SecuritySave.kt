/*
 * Two-string callback passing question then answer to MainViewModel.saveSecurity; swapping them
 * would still compile.
 */
package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

internal class SecuritySave(
    private val viewModel: MainViewModel,
) : Function2<String, String, Unit> {
    override fun invoke(question: String, answer: String) {
        viewModel.saveSecurity(question, answer)
    }
}
