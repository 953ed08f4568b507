package com.cydelix.mobile.android.core.presentation.settings.commands

import app.course.content.LearningReminder

/**
 * Opens the screen that adds a learning reminder (reminder null) or edits the given one.
 */
interface AddEditReminderScreenCommand {
    fun execute(reminder: LearningReminder?)
}
