/*
 * Marks a navigation argument as Int typed, so its route segment is read back as an Int.
 */
package com.selmetec.app.ui

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object AppRootIntArgument : Function1<NavArgumentBuilder, Unit> {
  override fun invoke(builder: NavArgumentBuilder) {
    builder.type = NavType.IntType
  }
}
