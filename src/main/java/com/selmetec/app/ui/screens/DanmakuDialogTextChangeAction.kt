/*
 * Stores edited text in the shared state, cut to at most its first 300 characters.
 */
package com.selmetec.app.ui.screens

import androidx.compose.runtime.MutableState

internal class DanmakuDialogTextChangeAction(
    private val textState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(text: String) = text.take(300).let { textState.value = it }
}
