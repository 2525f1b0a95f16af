/*
 * Makes popUpTo also remove the target destination, not just the entries above it.
 */
package com.selmetec.app.ui

import androidx.navigation.PopUpToBuilder

object PopUpToInclusive : Function1<PopUpToBuilder, Unit> {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
