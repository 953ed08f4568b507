package com.cydelix.mobile.android.core.presentation.reminders

import timber.log.Timber

/**
 * Sends the app's log to Logcat, tagged with the calling class.
 */
class LoggingTree : Timber.DebugTree()
