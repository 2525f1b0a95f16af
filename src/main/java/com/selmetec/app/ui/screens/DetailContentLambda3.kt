/*
 * A file-private singleton callback that takes no arguments and does nothing.
 */
package com.selmetec.app.ui.screens

private object DetailContentLambda3 : () -> Unit { override fun invoke() {} }
