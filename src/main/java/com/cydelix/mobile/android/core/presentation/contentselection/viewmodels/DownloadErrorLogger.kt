package com.cydelix.mobile.android.core.presentation.contentselection.viewmodels

/**
 * Error handler that only logs the failure and never rethrows it.
 */
internal object DownloadErrorLogger : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        j.a.b_2.b(t, "Failed to download lesson")
    }
}
