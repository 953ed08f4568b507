package app.reminders

import android.content.Context
import androidx.annotation.StringRes
import androidx.core.app.NotificationManagerCompat

/**
 * Answers whether the user lets the app notify, per channel.
 */
class NotificationManagerWrapper(private val context: Context) {

    fun channelName(@StringRes nameId: Int): String = context.getString(nameId)

    /**
     * A channel is enabled when notifications are on for the app and the channel, found by its
     * name, is not blocked.
     */
    fun isChannelEnabled(channelName: String): Boolean {
        val manager = NotificationManagerCompat.from(context)
        if (!manager.areNotificationsEnabled()) {
            return false
        }
        val channel = manager.notificationChannels.firstOrNull { it.name == channelName } ?: return true
        return channel.importance != android.app.NotificationManager.IMPORTANCE_NONE
    }
}
