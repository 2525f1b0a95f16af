/*
 * Asks the view model to refresh after watching and then pops the back stack. The refresh call is
 * issued before the pop.
 */
package com.selmetec.app.ui

import androidx.navigation.NavHostController
import com.selmetec.app.MainViewModel

class RefreshAndPop(
    private val viewModel: MainViewModel,
    private val nav: NavHostController,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.refreshAfterWatch()
        nav.popBackStack()
    }
}
