/*
 * Holds three composable lambdas, a placeholder text, a search icon and a clear icon, all tinted
 * StarMuted and built once on first access.
 */
package com.selmetec.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.selmetec.app.ui.theme.StarMuted

internal object SearchScreenSingletons {
    internal val placeholder: @Composable () -> Unit = {
        Text("电影、剧集、类型、地区…", color = StarMuted, fontSize = 13.sp)
    }

    /**
     * The null content description marks this icon as decorative, so screen readers give it no
     * spoken label.
     */
    internal val searchIcon: @Composable () -> Unit = {
        Icon(Icons.Rounded.Search, null, tint = StarMuted)
    }

    /**
     * Unlike the search icon, this one carries description text, so screen readers announce it.
     */
    internal val clearIcon: @Composable () -> Unit = {
        Icon(Icons.Rounded.Close, contentDescription = "清空", tint = StarMuted)
    }
}
