/*
 * Passes the typed reply to onReply and then clears the shared text state; blank or
 * whitespace-only text is neither sent nor cleared.
 */
package com.selmetec.app.ui.screens

import androidx.compose.runtime.MutableState

internal class DanmakuDialogSendAction(
    private val onReply: (String) -> Unit, private val textState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        if (textState.value.isNotBlank()) {
            onReply(textState.value)
            textState.value = ""
        }
    }
}
