/*
 * Renders a relation-request form into the caller's column: a username field, an optional row of
 * relation types to pick from, a send button and two fixed notes. The username and type states
 * belong to the caller and are written directly here, so the button always reads the latest typed
 * or tapped values. The button passes them to onRequest, and it is disabled while
 * uiState.actionLoading is set or the username is blank.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selmetec.app.UiState
import com.selmetec.app.data.RelationsData
import com.selmetec.app.ui.components.MemberAction
import com.selmetec.app.ui.theme.starMuted

internal class MemberCardContent(
    private val username: MutableState<String>,
    private val data: RelationsData?,
    private val onRequest: (username: String, type: String) -> Unit,
    private val type: MutableState<String>,
    private val uiState: UiState,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        OutlinedTextField(
            value = username.value,
            onValueChange = remember(username) { { newValue: String -> username.value = newValue } },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("对方用户名") },
            singleLine = true
        )
        Spacer(
            modifier = Modifier.height(8.dp)
        )
        // If data is null or its types map is empty, the row is not shown and type keeps whatever
        // value it already held.
        val types = data?.types ?: emptyMap()
        if (!types.isEmpty()) {
            // Each entry shows the key's mapped label, or the key itself when the label is null;
            // the selected key is drawn white and the others muted.
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                content = {
                    val list = types.keys.toList()
                    // One selectable entry per relation type key
                    items(list) { key ->
                        Text(
                            text = types[key] ?: key,
                            color = if (type.value == key) Color.White else starMuted,
                            modifier = Modifier.clickable { type.value = key }
                        )
                    }
                }
            )
        }
        Spacer(
            modifier = Modifier.height(10.dp)
        )
        MemberAction(
            label = "发送绑定申请",
            onClick = remember(username, onRequest, type) {
                // The lambda reads username.value and type.value when it is clicked, not when it
                // is created, so the remembered instance stays current after edits; a
                // whitespace-only name such as "  " sends nothing.
                val sendRequest: () -> Unit = {
                    if (!username.value.isBlank()) {
                        onRequest(username.value, type.value)
                    }
                }
                sendRequest
            },
            primary = true,
            enabled = (!uiState.actionLoading && !username.value.isBlank())
        )
        Spacer(
            modifier = Modifier.height(8.dp)
        )
        // Both notes are static and are shown whatever data contains.
        Text(
            text = "同一对用户只能存在一种关系；情侣每人只能一个；解除后再绑不会重复发放绑定奖励。",
            color = starMuted,
            fontSize = 9.sp,
            lineHeight = 14.sp
        )
        Spacer(
            modifier = Modifier.height(4.dp)
        )
        Text(
            text = "存在拉黑关系时无法申请；可共享付费影片的关系以网站配置为准。",
            color = starMuted,
            fontSize = 9.sp,
            lineHeight = 14.sp
        )
    }
}
