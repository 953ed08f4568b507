/*
 * Runs after a reminder is created and first reports it to the reminder events. If the reminder
 * notification channel is disabled, it asks the view model to show an alert whose settings button
 * runs ReminderConfirmAction. It then always executes the go-back command, whether or not the
 * alert was requested.
 */
package com.cydelix.mobile.android.core.presentation.settings.viewmodel

import app.course.content.LearningReminder
import com.cydelix.mobile.android.core.presentation.alerts.DisplayAlertCommand.Args
import com.cydelix.mobile.android.fr.R

class ReminderCreatedHandler(val viewModel: AddEditReminderViewModelImpl) : (LearningReminder) -> Unit {
    override fun invoke(reminder: LearningReminder) {
        onReminderCreated(reminder)
    }

    private fun onReminderCreated(reminder: LearningReminder) {
        viewModel.reminderEvents.reminderCreated(reminder)
        viewModel.let {
            viewModel.notificationManagerWrapper.let { notificationManagerWrapper ->
                // Ask the user to enable the reminder channel in the system settings
                if (!notificationManagerWrapper.isChannelEnabled(notificationManagerWrapper.channelName(R.string.reminder_channel_name))) {
                    // Message and button labels come from string resources; no callback is given
                    // for the cancel button.
                    viewModel.resourceProvider.let { resourceProvider ->
                        Args(
                            message = resourceProvider.getString(R.string.reminders_settings_introbody),
                            positiveButtonLabel = resourceProvider.getString(R.string.sidebar_title_settings),
                            negativeButtonLabel = resourceProvider.getString(R.string.button_label_cancel),
                            positiveButtonCallback = ReminderConfirmAction(this))
                    }.let {
                        viewModel.displayAlertCommand.execute(it)
                    }
                }
            }
        }.also {
            // also runs after the let block whatever the channel check gives, so going back
            // follows any alert request.
            viewModel.goBackCommand.execute()
        }
    }
}
