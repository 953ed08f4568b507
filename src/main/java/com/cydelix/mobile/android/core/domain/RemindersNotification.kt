/*
 * Builds the system notification for a learning reminder and the channel it is posted on. On
 * Android O and later a notification is only shown on an existing channel, so prepare must run
 * before a built notification is posted. build packs the reminder as marshalled Parcel bytes into
 * the Intent that opens MainActivity. It then wraps that Intent in a PendingIntent keyed by the
 * reminder's request code.
 */
package com.cydelix.mobile.android.core.domain

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.course.content.LearningReminder
import app.reminders.getRequestCode
import app.reminders.toParcel
import com.cydelix.mobile.android.core.presentation.MainActivity
import com.cydelix.mobile.android.core.presentation.reminders.ReminderTexts
import com.cydelix.mobile.android.core.presentation.reminders.ReminderTexts.reminderTimeName

/**
 * The notification of a learning reminder; opening it opens MainActivity with the reminder.
 */
class RemindersNotification {

    /**
     * Creates the reminders' notification channel, where channels exist.
     */
    fun prepare(context: Context) {
        // Channels exist only from API 26; below it NotificationCompat ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, context.getString(R.string.reminder_channel_name), NotificationManager.IMPORTANCE_DEFAULT)
            // Creating a channel whose id already exists adds no second channel, so prepare can be
            // called again.
            context.getSystemService(NotificationManager::class.java)!!.createNotificationChannel(channel)
        }
    }

    fun build(context: Context, reminder: LearningReminder): Notification {
        // NEW_TASK lets the activity start from outside an activity context, and CLEAR_TOP closes
        // activities above an open MainActivity; the Parcel is recycled once its bytes are taken.
        val open = Intent(context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra("learning.reminder", reminder.toParcel().run { marshall().also { recycle() } })
        // The reminder's request code gives each reminder its own PendingIntent; with
        // FLAG_UPDATE_CURRENT, building again for the same reminder replaces the extras of the
        // earlier one.
        val contentIntent = PendingIntent.getActivity(
            context, reminder.getRequestCode(), open,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Auto-cancel removes the notification once the learner taps it.
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_reminder)
            .setContentTitle(reminder.reminderTimeName(context))
            .setContentText(ReminderTexts.scheduleDescription(reminder, context))
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build()
    }

    companion object {
        const val CHANNEL_ID = "learning_reminders"
    }
}
