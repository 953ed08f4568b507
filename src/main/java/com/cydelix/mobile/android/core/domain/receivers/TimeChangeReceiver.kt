package com.cydelix.mobile.android.core.domain.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.reminders.RescheduleRemindersCommand
import dagger.android.AndroidInjection
import io.reactivex.Completable
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

/**
 * Sets the alarms of the saved reminders again when the clock or the time zone is changed.
 */
class TimeChangeReceiver : BroadcastReceiver() {

    @Inject
    lateinit var rescheduleRemindersCommand: RescheduleRemindersCommand

    override fun onReceive(context: Context?, intent: Intent?) {
        AndroidInjection.inject(this, context)
        Completable.fromAction { rescheduleRemindersCommand.execute() }
            .subscribeBy(onError = TimeChangeErrorHandler)
    }
}
