/*
 * Shows a learning reminder notification when an alarm broadcast arrives, then schedules that
 * reminder's next alarm. The receiver gets its dependencies injected and checks that the intent
 * carries a "learning.reminder" byte array. It then turns the bytes back into a reminder and
 * builds a notification for it. It posts the notification, records a shown event only if the
 * reminder channel is enabled, and finally reschedules the reminder.
 */
package com.cydelix.mobile.android.core.domain.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import com.cydelix.mobile.android.core.domain.R
import com.cydelix.mobile.android.core.domain.RemindersNotification
import com.app.mobile.android.core.domain.tracking.ReminderEvents
import com.cydelix.mobile.android.core.domain.utils.LearningRemindersAlarmScheduler
import app.reminders.NotificationManagerWrapper
import app.reminders.getRequestCode
import app.reminders.unmarshallReminder
import dagger.android.AndroidInjection
import javax.inject.Inject

class LearningRemindersAlarmReceiver : BroadcastReceiver() {

    @Inject
    lateinit var reminderNotification: RemindersNotification

    @Inject
    lateinit var remindersAlarmScheduler: LearningRemindersAlarmScheduler

    @Inject
    lateinit var notificationManagerWrapper: NotificationManagerWrapper

    @Inject
    lateinit var reminderEvents: ReminderEvents

    override fun onReceive(context: Context?, intent: Intent?) {
        // Injection runs before the null checks, so the fields are set even when the method
        // returns early.
        AndroidInjection.inject(this, context)

        // Missing context, intent or extra returns with nothing posted or rescheduled; the `!=
        // true` comparison also treats null extras as missing.
        if (context == null || intent == null || intent.extras?.containsKey("learning.reminder") != true) return

        reminderNotification.prepare(context)

        val reminderData = intent.extras!!.getByteArray("learning.reminder")!!
        val learningReminder = reminderData.unmarshallReminder()
        val learningReminderNotification = reminderNotification.build(context, learningReminder)

        val notificationManagerCompat = NotificationManagerCompat.from(context)
        // The ID comes from the reminder's request code, so a later alarm for the same reminder
        // replaces its earlier notification rather than adding another.
        notificationManagerCompat.notify(
            learningReminder.getRequestCode(),
            learningReminderNotification
        )

        // The notification is posted whether or not the channel is enabled; only the tracking
        // event depends on it.
        if (notificationManagerWrapper.isChannelEnabled(notificationManagerWrapper.channelName(R.string.reminder_channel_name))) {
            reminderEvents.onReminderShown(learningReminder)
        }

        remindersAlarmScheduler.reschedule(learningReminder)
    }
}
