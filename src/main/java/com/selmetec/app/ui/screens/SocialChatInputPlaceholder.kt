/*
 * Shows the text 输入私信… in starMutedDim at 12 sp; it takes no RowScope receiver, so it fits any
 * plain composable slot.
 */
package com.selmetec.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.selmetec.app.ui.theme.starMutedDim

internal val SocialChatInputPlaceholder: @Composable (() -> Unit) = {
                    Text(
                        "输入私信…",
                        color = starMutedDim,
                        fontSize = 12.sp,
                    )
                }
