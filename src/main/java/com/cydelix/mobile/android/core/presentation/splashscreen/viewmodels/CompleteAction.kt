/*
 * Action whose run tells the view model's main activity to complete.
 */
package com.cydelix.mobile.android.core.presentation.splashscreen.viewmodels

import io.reactivex.functions.Action

internal class CompleteAction(private val viewModel: SplashViewModelImpl) : Action {
    override fun run() {
        viewModel.mainActivity.complete()
    }
}
