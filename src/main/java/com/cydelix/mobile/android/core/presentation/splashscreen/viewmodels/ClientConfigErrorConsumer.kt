package com.cydelix.mobile.android.core.presentation.splashscreen.viewmodels

import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * RxJava Consumer used to get notified when loading the client config errors.  If we
 * can't load the client config, we proceed to the auto login.
 */
internal class ClientConfigErrorConsumer<T>(private val viewModel: SplashViewModelImpl) :
        Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Timber.e(throwable, "Failed to get client config")
        // A config failure never blocks startup; the error is only logged before auto login.
        viewModel.startAutoLogin()
    }
}
