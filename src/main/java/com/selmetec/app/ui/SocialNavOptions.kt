/*
 * Nav-options lambda that OpenChat uses for the "social" route; it sets the same single-top flag
 * as SingleTopNavOptions.
 */
package com.selmetec.app.ui

import androidx.navigation.NavOptionsBuilder

internal object SocialNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.launchSingleTop = true
    }
}
