package com.selmetec.app.ui

import com.selmetec.app.MainViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.AdaptedFunctionReference

/**
 * loadComments also takes a String, and this two-Int call leaves that parameter at its default.
 */
internal class AppRootLoadComments(
    receiver: Any,
) : AdaptedFunctionReference(2, receiver, MainViewModel::class.java, "loadComments",
    "loadComments(IILjava/lang/String;)V", 0), Function2<Int, Int, Unit> {
  override fun invoke(p0: Int, p1: Int) {
    (this.receiver as MainViewModel).loadComments(p0, p1)
  }
}
