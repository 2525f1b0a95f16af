package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

/**
 * loadComments also takes a String, and this two-Int call leaves that parameter at its default.
 */
internal class AppRootLoadComments(
    private val receiver: Any,
) : Function2<Int, Int, Unit> {
  override fun invoke(p0: Int, p1: Int) {
    (this.receiver as MainViewModel).loadComments(p0, p1)
  }
}
