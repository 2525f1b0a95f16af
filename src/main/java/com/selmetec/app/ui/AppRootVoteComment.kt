package com.selmetec.app.ui

import com.selmetec.app.MainViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

internal class AppRootVoteComment(
    receiver:Any,
) : FunctionReferenceImpl(2, receiver, MainViewModel::class.java, "voteComment",
    "voteComment(II)V", 0), Function2<Int, Int, Unit> {
    /**
     * The comment id and vote value pass through unchanged to voteComment.
     */
    override fun invoke(id:Int,vote:Int) {
      (this.receiver as MainViewModel).voteComment(id,vote)
    }
}
