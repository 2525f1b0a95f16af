/*
 * No-argument callback that casts an up vote by passing 1 to onVote.
 */
package com.selmetec.app.ui.screens

internal class DanmakuDialogLikeAction(
    private val onVote: (Int) -> Unit
) : () -> Unit {
    override fun invoke() = onVote(1)
}
