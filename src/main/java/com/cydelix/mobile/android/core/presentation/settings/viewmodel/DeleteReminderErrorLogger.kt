/*
 * Logs a failed reminder deletion at error level, with the reminder's string form in the message.
 * It changes no state.
 */
package com.cydelix.mobile.android.core.presentation.settings.viewmodel

import app.course.content.LearningReminder
import timber.log.Timber

class DeleteReminderErrorLogger(private val reminder: LearningReminder) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        logDeleteError(throwable)
    }

    private fun logDeleteError(throwable: Throwable) {
        Timber.e(throwable, "Failed to delete $reminder")
    }
}
