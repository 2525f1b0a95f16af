/*
 * Draws a back-arrow icon described as 返回 in starText, identical in content to
 * SocialBackIcon; it is a separate value, so changing one leaves the other as it is.
 */
package com.selmetec.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.selmetec.app.ui.theme.starText

internal val SocialChatBackIcon: @Composable (() -> Unit) = {
                        Icon(
                            Icons.Rounded.ArrowBack,
                            "返回",
                            tint = starText,
                        )
                    }
