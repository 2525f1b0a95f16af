/*
 * No-argument callback that casts a down vote by passing -1 to onVote.
 */
package com.selmetec.app.ui.screens

internal class DanmakuDialogDislikeAction(
    private val onVote: (Int) -> Unit
) : () -> Unit {
    override fun invoke() = onVote(-1)
}
