/*
 * Makes a reminder with a random UUID as its id, stores it and then sets its alarm. The Single
 * does this only when it is subscribed.
 */
package com.app.mobile.android.core.domain.usecases

import app.course.content.LearningReminder
import app.course.content.LearningReminderHabit
import app.course.content.LearningReminderWeekDay
import app.reminders.LearningReminderStore
import com.cydelix.mobile.android.core.domain.utils.LearningRemindersAlarmScheduler
import io.reactivex.Single
import java.util.UUID

/**
 * Saves a new learning reminder (its time in UTC) and sets its alarm.
 */
class CreateLearningReminderUseCase(
    private val store: LearningReminderStore,
    private val scheduler: LearningRemindersAlarmScheduler
) {
    fun create(hour: Int, minute: Int, weekDays: Set<LearningReminderWeekDay>, habit: LearningReminderHabit): Single<LearningReminder> =
        Single.fromCallable {
            LearningReminder(UUID.randomUUID().toString(), hour, minute, weekDays, habit).also {
                // If scheduling throws, the reminder stays stored and the Single fails.
                // Rescheduling all stored reminders can set its alarm later.
                store.put(it)
                scheduler.reschedule(it)
            }
        }
}
