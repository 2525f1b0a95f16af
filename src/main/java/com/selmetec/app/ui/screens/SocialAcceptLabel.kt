/*
 * Supplies the label 接受 as row content at 12 sp in starAccent, so its color sets it apart from the
 * starMuted 忽略 label of SocialIgnoreLabel.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.selmetec.app.ui.theme.starAccent

internal val SocialAcceptLabel: @Composable (RowScope.() -> Unit) = {
                        Text(
                            "接受",
                            color = starAccent,
                            fontSize = 12.sp,
                        )
                    }
