package com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels

import timber.log.Timber

/**
 * Passes the throwable with a fixed message to Timber.e and changes no view model state.
 */
internal object ActiveCourseErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        Timber.e(it, "Failed to update active course")
    }
}
