package com.cydelix.mobile.android.core.presentation.settings.viewmodel

import timber.log.Timber

/**
 * Creation failures change no state and show no alert.
 */
object CreateReminderErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        logCreateError(throwable)
    }

    private fun logCreateError(throwable: Throwable) {
        Timber.e(throwable, "Failed to create learning reminder")
    }
}
