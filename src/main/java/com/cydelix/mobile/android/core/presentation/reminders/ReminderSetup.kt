package com.cydelix.mobile.android.core.presentation.reminders

import android.content.Context
import com.cydelix.mobile.android.core.domain.RemindersNotification

object ReminderSetup {
    /**
     * Creates the reminders' notification channel at start, before any reminder fires.
     */
    @JvmStatic
    fun initialize(context: Context) {
        RemindersNotification().prepare(context)
    }
}
