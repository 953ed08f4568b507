package com.cydelix.mobile.android.core.presentation.settings.viewmodel

import timber.log.Timber

/**
 * Error handler for the microphone level stream; it logs at error level and changes no state.
 */
object RmsErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        logError(throwable)
    }

    private fun logError(throwable: Throwable) {
        Timber.e(throwable, "failed to receive rms")
    }
}
