/*
 * Sets or removes the wake-up alarm of a learning reminder through AlarmManager. reschedule and
 * cancel both build the PendingIntent from the reminder in the same way, which lets cancel find
 * the alarm that reschedule set.
 */
package com.cydelix.mobile.android.core.domain.utils

import android.app.AlarmManager
import android.content.Context
import app.course.content.LearningReminder
import app.reminders.CalendarProvider
import app.reminders.createAlarmPendingIntent
import app.reminders.nextTriggerMillis

/**
 * Sets the alarm of a learning reminder to its next time, or cancels it.
 */
class LearningRemindersAlarmScheduler(
    private val context: Context,
    private val calendarProvider: CalendarProvider
) {
    fun reschedule(reminder: LearningReminder) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // set replaces any alarm with a matching PendingIntent, so rescheduling keeps one alarm
        // per reminder; on newer Android versions the alarm time is inexact.
        alarmManager.set(AlarmManager.RTC_WAKEUP, nextTriggerMillis(calendarProvider, reminder), reminder.createAlarmPendingIntent(context))
    }

    fun cancel(reminder: LearningReminder) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(reminder.createAlarmPendingIntent(context))
    }
}
