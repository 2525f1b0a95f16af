/*
 * Holds a navigation entry's route, display label and icon as one value.
 */
package com.selmetec.app.ui

import androidx.compose.ui.graphics.vector.ImageVector

internal data class NavItem(val route: String, val label: String, val icon: ImageVector)
