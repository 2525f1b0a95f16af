package com.selmetec.app.ui

import com.selmetec.app.MainViewModel
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to loadDetail. The receiver is cast to MainViewModel on every call.
 */
internal class AppRootLoadDetail(
    receiver: Any,
) : FunctionReferenceImpl(1, receiver, MainViewModel::class.java, "loadDetail",
    "loadDetail(I)V", 0), Function1<Int, Unit> {
  override fun invoke(p0: Int) {
    (this.receiver as MainViewModel).loadDetail(p0)
  }
}
