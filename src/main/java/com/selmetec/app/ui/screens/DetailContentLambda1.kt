package com.selmetec.app.ui.screens

/**
 * No-op callback taking an Int; the argument is ignored.
 */
private object DetailContentLambda1 : kotlin.jvm.functions.Function1<kotlin.Int, kotlin.Unit> { override fun invoke(p0: kotlin.Int) {  } }
