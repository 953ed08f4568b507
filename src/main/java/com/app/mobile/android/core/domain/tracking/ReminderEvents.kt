/*
 * Turns each reminder action into one named analytics event whose properties describe the
 * reminder. The four public methods differ only in the event name, and all of them share one
 * private builder.
 */
package com.app.mobile.android.core.domain.tracking

import app.course.content.LearningReminder
import com.cydelix.mobile.android.core.common.tracking.Tracker
import com.cydelix.mobile.android.core.common.tracking.models.TrackingEvent

/**
 * Analytics events of the learning reminders.
 */
class ReminderEvents(private val tracker: Tracker) {

    fun onReminderOpened(reminder: LearningReminder) = track("reminder:opened", reminder)

    fun onReminderShown(reminder: LearningReminder) = track("reminder:shown", reminder)

    fun reminderCreated(reminder: LearningReminder) = track("reminder:created", reminder)

    fun reminderSaved(reminder: LearningReminder) = track("reminder:saved", reminder)

    /**
     * Example: a reminder at hour 7, minute 5 on Monday and Friday gives the time "07:05" and the
     * days "monday,friday". Names are lower-cased and listed in the set's iteration order.
     */
    private fun track(name: String, reminder: LearningReminder) {
        tracker.track(
            TrackingEvent(name)
                .put("reminder_id", reminder.id)
                .put("habit", reminder.habit.name.lowercase())
                .put("time", String.format("%02d:%02d", reminder.hour, reminder.minute))
                .put("days", reminder.weekDays.joinToString(",") { it.name.lowercase() })
        )
    }
}
