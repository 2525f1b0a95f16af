/*
 * Renders one home shelf's section header as a lazy-list item. HomeScreenHeaderItem holds the
 * shelf and library callback, and when invoked it draws SectionHeader with the shelf title, a
 * fixed eyebrow label and 18 dp side padding. ShelfHeader builds a new instance and calls it with
 * its own receiver scope.
 */
package com.selmetec.app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selmetec.app.data.Shelf
import com.selmetec.app.ui.components.SectionHeader

internal class HomeScreenHeaderItem(
    private val shelf: Shelf,
    private val onLibrary: () -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
    ) {
        // The see-all action forwards onLibrary as given, and the scope argument is never read.
        SectionHeader(
            title = shelf.title,
            eyebrow = "CURATED FOR YOU",
            onSeeAll = onLibrary,
            modifier = Modifier.padding(horizontal = 18.dp),
        )
    }
}

/** Header item of one home shelf. */
@Composable
internal fun LazyItemScope.ShelfHeader(shelf: Shelf, onLibrary: () -> Unit) = HomeScreenHeaderItem(shelf, onLibrary)(this)
