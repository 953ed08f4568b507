/*
 * Logs failures to observe a lesson's download state at debug level rather than error, with the
 * throwable attached.
 */
package com.cydelix.mobile.android.core.presentation.course.viewmodels

import timber.log.Timber

internal object LessonStateErrorLogger : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Timber.d(t, "Failed to observe lesson download state")
    }
}
