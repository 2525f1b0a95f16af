/*
 * Supplies the label 忽略 as row content at 12 sp in starMuted, the same size as the 接受 label, so
 * the two differ only in text and color.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.selmetec.app.ui.theme.starMuted

internal val SocialIgnoreLabel: @Composable (RowScope.() -> Unit) = {
                        Text(
                            "忽略",
                            color = starMuted,
                            fontSize = 12.sp,
                        )
                    }
