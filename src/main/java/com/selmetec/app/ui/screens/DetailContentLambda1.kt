/*
 * A file-private singleton callback that takes an Int and ignores it.
 */
package com.selmetec.app.ui.screens

private object DetailContentLambda1 : (Int) -> Unit { override fun invoke(value: Int) {} }
