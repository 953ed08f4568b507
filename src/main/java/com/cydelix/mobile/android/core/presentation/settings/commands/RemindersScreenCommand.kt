package com.cydelix.mobile.android.core.presentation.settings.commands

/**
 * Opens the list of the learning reminders saved on the device.
 */
interface RemindersScreenCommand {
    fun execute()
}
