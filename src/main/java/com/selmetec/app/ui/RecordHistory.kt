package com.selmetec.app.ui

import com.selmetec.app.MainViewModel

/**
 * Passes all four Int arguments to recordHistory in the same order.
 */
class RecordHistory(private val viewModel: MainViewModel) : Function4<Int, Int, Int, Int, Unit> {
    override fun invoke(p1: Int, p2: Int, p3: Int, p4: Int) { viewModel.recordHistory(p1, p2, p3, p4) }
}
