package com.selmetec.app.ui

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import kotlin.jvm.internal.Lambda

internal object AppRootIntArgument : Lambda<Unit>(1), Function1<NavArgumentBuilder, Unit> {
  override fun invoke(builder: NavArgumentBuilder) {
    // The route argument is read as an Int, not a string.
    builder.type = NavType.IntType
  }
}
