/*
 * Removes a reminder from the store and then cancels its alarm, once the Completable is
 * subscribed.
 */
package com.app.mobile.android.core.domain.usecases

import app.course.content.LearningReminder
import app.reminders.LearningReminderStore
import com.cydelix.mobile.android.core.domain.utils.LearningRemindersAlarmScheduler
import io.reactivex.Completable

/**
 * Removes a learning reminder from the device and cancels its alarm.
 */
class DeleteLearningReminderUseCase(
    private val store: LearningReminderStore,
    private val scheduler: LearningRemindersAlarmScheduler
) {
    fun delete(reminder: LearningReminder): Completable = Completable.fromAction {
        store.remove(reminder)
        // This runs after the removal, so if cancelling throws, the reminder is gone from the
        // store but its alarm may stay set.
        scheduler.cancel(reminder)
    }
}
