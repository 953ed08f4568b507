package com.cydelix.mobile.android.core.presentation.contentselection.viewmodels

/**
 * Logs with the same message as DownloadErrorLogger and never rethrows.
 */
internal object LessonDownloadErrorLogger : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        j.a.b_2.b(t, "Failed to download lesson")
    }
}
