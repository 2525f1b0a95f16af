/*
 * Draws the logout control of the settings screen as row content: a 14 dp rounded logout icon, a 3
 * dp gap, then the 10 sp label 退出, with icon and text both in starDanger.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Logout
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selmetec.app.ui.theme.starDanger

internal val SettingsLogoutContent: @Composable (RowScope.() -> Unit) = {
        Icon(Icons.Rounded.Logout, null, Modifier.height(14.dp), starDanger)
        Spacer(Modifier.width(3.dp)); Text("退出", color = starDanger, fontSize = 10.sp)
    }
