package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

/**
 * Bound reference to unlockVideo. The receiver is cast to MainViewModel on every call.
 */
internal class AppRootUnlockVideo(
    private val receiver: Any,
) : Function1<Int, Unit> {
  override fun invoke(p0: Int) {
    (this.receiver as MainViewModel).unlockVideo(p0)
  }
}
