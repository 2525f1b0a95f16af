/*
 * Each call creates a new, independent mutable state holding an empty username.
 */
package com.selmetec.app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object RelationsScreenUsernameState : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
