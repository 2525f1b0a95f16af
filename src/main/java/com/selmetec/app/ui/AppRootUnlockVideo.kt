package com.selmetec.app.ui

import com.selmetec.app.MainViewModel
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to unlockVideo. The receiver is cast to MainViewModel on every call.
 */
internal class AppRootUnlockVideo(
    receiver: Any,
) : FunctionReferenceImpl(1, receiver, MainViewModel::class.java, "unlockVideo",
    "unlockVideo(I)V", 0), Function1<Int, Unit> {
  override fun invoke(p0: Int) {
    (this.receiver as MainViewModel).unlockVideo(p0)
  }
}
