/*
 * Callback that reports the reminder fixed at construction as saved, then executes the view
 * model's go-back command.
 */
package com.cydelix.mobile.android.core.presentation.settings.viewmodel

import app.course.content.LearningReminder

class ReminderSaveAction(private val reminder: LearningReminder,
                         private val viewModel: AddEditReminderViewModelImpl) : () -> Unit {
    override fun invoke() {
        saveReminder()
    }

    private fun saveReminder() {
        viewModel.reminderEvents.reminderSaved(reminder)
        viewModel.goBackCommand.execute()
    }
}
