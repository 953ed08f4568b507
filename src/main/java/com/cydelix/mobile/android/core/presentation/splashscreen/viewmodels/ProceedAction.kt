/*
 * Action whose run hands control to the view model's update check.
 */
package com.cydelix.mobile.android.core.presentation.splashscreen.viewmodels

import io.reactivex.functions.Action

internal class ProceedAction(private val viewModel: SplashViewModelImpl) : Action {
    override fun run() {
        viewModel.checkForUpdate()
    }
}
