/*
 * Draws the home list's top bar as a lazy-list item. HomeScreenTopBarItem keeps the search and
 * settings callbacks and passes them straight to StarTopBar when invoked. HomeSearchBar builds one
 * and invokes it with its receiver.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.selmetec.app.ui.components.StarTopBar

internal class HomeScreenTopBarItem(
    private val onSearch: () -> Unit,
    private val onSettings: () -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
    ) {
        StarTopBar(onSearch = onSearch, onSettings = onSettings)
    }
}

/** The home list's top bar item. */
@Composable
internal fun LazyItemScope.HomeSearchBar(onSearch: () -> Unit, onSettings: () -> Unit) = HomeScreenTopBarItem(onSearch, onSettings)(this)
