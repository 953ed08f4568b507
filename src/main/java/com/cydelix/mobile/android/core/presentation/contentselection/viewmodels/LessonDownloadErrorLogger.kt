/*
 * Error callback that logs a failed lesson download through Timber at error level, with the
 * throwable attached.
 */
package com.cydelix.mobile.android.core.presentation.contentselection.viewmodels

import timber.log.Timber

internal object LessonDownloadErrorLogger : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Timber.e(t, "Failed to download lesson")
    }
}
