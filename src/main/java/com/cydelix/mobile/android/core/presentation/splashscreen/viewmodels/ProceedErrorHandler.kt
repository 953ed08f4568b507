/*
 * Error consumer that ignores the throwable and still moves on to the view model's update check.
 */
package com.cydelix.mobile.android.core.presentation.splashscreen.viewmodels

import io.reactivex.functions.Consumer

internal class ProceedErrorHandler<T>(private val viewModel: SplashViewModelImpl) :
        Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        viewModel.checkForUpdate()
    }
}
