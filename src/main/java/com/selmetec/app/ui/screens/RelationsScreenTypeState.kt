/*
 * Each call creates a new mutable state that starts at the relation type key "couple".
 */
package com.selmetec.app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object RelationsScreenTypeState : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("couple")
    }
}
