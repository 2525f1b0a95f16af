/*
 * Draws a back-arrow icon for the social screen in starText, with the content description 返回 so
 * accessibility services announce it.
 */
package com.selmetec.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.selmetec.app.ui.theme.starText

internal val SocialBackIcon: @Composable (() -> Unit) = {
                    Icon(
                        Icons.Rounded.ArrowBack,
                        "返回",
                        tint = starText,
                    )
                }
