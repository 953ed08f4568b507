/*
 * The object is itself a Throwable-to-Unit function, so it can be passed wherever an error
 * callback is expected.
 */
package com.cydelix.mobile.android.core.presentation.splashscreen.viewmodels

import timber.log.Timber

/**
 * Logs a failed cache warm up.
 */
internal object CacheWarmupErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) = onError(throwable)

    private fun onError(throwable: Throwable) {
        Timber.e(throwable, "Failed to warm up cache")
    }
}
