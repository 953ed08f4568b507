package com.cydelix.mobile.android.core.domain.receivers

import timber.log.Timber

/**
 * Handles errors that may occur when rescheduling alarms due to a time change event.
 */
internal object TimeChangeErrorHandler : (Throwable) -> Unit {

    /**
     * This only logs. Nothing is rethrown, so a failed reschedule does not reach the caller.
     */
    override fun invoke(error: Throwable) {
        logRescheduleFailure(error)
    }

    /**
     * Logs the error encountered during the rescheduling of alarms due to a time change.
     * @param error The throwable error to be logged.
     */
    private fun logRescheduleFailure(error: Throwable) {
        Timber.e(error, "Failed to reschedule alarms on time change")
    }
}
