package com.selmetec.app.ui.screens

/**
 * No-op callback with no arguments; invoking it does nothing.
 */
private object DetailContentLambda3 : kotlin.jvm.functions.Function0<kotlin.Unit> { override fun invoke() {  } }
