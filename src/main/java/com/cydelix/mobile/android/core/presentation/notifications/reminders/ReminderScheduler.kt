package com.cydelix.mobile.android.core.presentation.notifications.reminders

/**
 * A slot of SettingsViewModelFactory that the settings screen does not use: no member of it is called anywhere.
 */
interface ReminderScheduler
