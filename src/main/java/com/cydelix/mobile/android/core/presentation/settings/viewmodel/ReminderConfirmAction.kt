/*
 * Positive-button callback for the reminder notifications alert; it opens the Android settings
 * page through the view model's command.
 */
package com.cydelix.mobile.android.core.presentation.settings.viewmodel

class ReminderConfirmAction(private val handler: ReminderCreatedHandler) : () -> Unit {
    override fun invoke() {
        confirmSave()
    }

    private fun confirmSave() {
        handler.viewModel.let {
            it.displayAndroidSettingsPageCommand.execute()
        }
    }
}
