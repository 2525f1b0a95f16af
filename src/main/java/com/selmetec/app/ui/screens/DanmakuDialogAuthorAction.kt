/*
 * Wraps a detail's user id into a no-argument callback that calls onAuthor with it.
 */
package com.selmetec.app.ui.screens

import com.selmetec.app.data.DanmakuDetailDto

internal class DanmakuDialogAuthorAction(
    private val onAuthor: (Int) -> Unit, private val detail: DanmakuDetailDto
) : () -> Unit {
    override fun invoke() = onAuthor(detail.userId)
}
