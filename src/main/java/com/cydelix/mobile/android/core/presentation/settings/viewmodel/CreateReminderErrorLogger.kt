package com.cydelix.mobile.android.core.presentation.settings.viewmodel

import timber.log.Timber

/**
 * Logs a creation failure; it changes no state, and the view model shows the alert.
 */
object CreateReminderErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        logCreateError(throwable)
    }

    private fun logCreateError(throwable: Throwable) {
        Timber.e(throwable, "Failed to create learning reminder")
    }
}
