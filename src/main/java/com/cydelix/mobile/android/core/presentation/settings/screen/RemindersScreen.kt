/*
 * Lists the saved learning reminders as actions on an info screen, one per reminder in the order
 * the store returns them, followed by an add action. Each action opens the add/edit screen through
 * the command, passing its reminder, or null to add one.
 */
package com.cydelix.mobile.android.core.presentation.settings.screen

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.reminders.LearningReminderStore
import com.cydelix.mobile.android.core.presentation.base.InfoScreen
import com.cydelix.mobile.android.core.presentation.reminders.ReminderTexts
import com.cydelix.mobile.android.core.presentation.reminders.ReminderTexts.reminderTimeName
import com.cydelix.mobile.android.core.presentation.settings.commands.AddEditReminderScreenCommand
import com.cydelix.mobile.android.fr.R
import dagger.android.support.AndroidSupportInjection

/**
 * The learning reminders saved on the device, each with its habit, time and days: a tap edits
 * one; the last button adds one.
 */
class RemindersScreen : InfoScreen() {

    lateinit var reminderStore: LearningReminderStore

    lateinit var addEditReminderScreenCommand: AddEditReminderScreenCommand

    /**
     * Injection runs before super.onAttach, so the two lateinit fields are filled before the base
     * class's attach code runs.
     */
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The label of each reminder's action is replaced by the reminder's time name and schedule
        // description, joined by a colon.
        reminderStore.all().forEach { reminder ->
            addAction(view, R.string.reminders_editreminder_title) { addEditReminderScreenCommand.execute(reminder) }.text =
                "${reminder.reminderTimeName(view.context)}: ${ReminderTexts.scheduleDescription(reminder, view.context)}"
        }
        addAction(view, R.string.reminders_add) { addEditReminderScreenCommand.execute(null) }
        return view
    }

    companion object {
        @JvmStatic
        fun newInstance() = create(RemindersScreen(), R.string.reminders_title, R.string.reminders_message)
    }
}
