/*
 * Hosts the add/edit reminder form through data binding. newInstance stores the reminder, if any,
 * as marshalled parcel bytes in the arguments. onAttach unmarshals them into the view model before
 * it reads them, so a missing argument means a new reminder is added. The up button goes to the
 * view model instead of the default handling.
 */
package com.cydelix.mobile.android.core.presentation.settings.screen

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import app.course.content.LearningReminder
import app.reminders.toParcel
import app.reminders.unmarshallReminder
import com.cydelix.mobile.android.core.presentation.base.DataBindingBaseFragment
import com.cydelix.mobile.android.core.presentation.databinding.SettingsAddEditReminderBinding
import com.cydelix.mobile.android.core.presentation.settings.viewmodel.AddEditReminderViewModel
import com.cydelix.mobile.android.fr.R

class AddEditReminderScreen : DataBindingBaseFragment<SettingsAddEditReminderBinding, AddEditReminderViewModel>() {

    override val screenName: String
        get() = "AddEditReminder"

    override val layoutResource: Int
        get() = R.layout.settings_add_edit_reminder

    override val toolbarId: Int
        get() = R.id.add_edit_reminder_toolbar

    /**
     * Read whenever the toolbar title is requested, so the view model must exist by then.
     */
    override val toolbarTitle: String
        get() = getString(viewModel!!.toolbarTitle.get())

    override val isUpButtonSupported: Boolean
        get() = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The view model reads the reminder to edit at ON_CREATE, which comes after this.
        viewModel!!.editingReminder = arguments?.getByteArray(REMINDER)?.unmarshallReminder()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any other menu item goes to the default handling; returning true marks the up tap as
        // handled.
        if (item.itemId != android.R.id.home) {
            return super.onOptionsItemSelected(item)
        }
        viewModel!!.onUpButtonClicked()
        return true
    }

    override fun onViewDataBindingCreated(binding: SettingsAddEditReminderBinding) {
        binding.viewModel = viewModel
    }

    companion object {
        private const val REMINDER = "learning.reminder"

        /**
         * The screen that adds a reminder, or with a reminder, edits it.
         */
        @JvmStatic
        fun newInstance(reminder: LearningReminder?) = AddEditReminderScreen().apply {
            // The Parcel is recycled right after marshall, because only its bytes are kept.
            // Without a reminder, the bundle stays empty.
            arguments = Bundle().apply { reminder?.let { putByteArray(REMINDER, it.toParcel().run { marshall().also { recycle() } }) } }
        }
    }
}
