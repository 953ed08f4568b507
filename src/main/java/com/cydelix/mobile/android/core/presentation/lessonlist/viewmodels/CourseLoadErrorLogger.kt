package com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels

import timber.log.Timber

internal object CourseLoadErrorLogger : Function1<Throwable, Unit> {
    /**
     * Passes the throwable with a fixed message to Timber.e and changes no view model state.
     */
    override fun invoke(it: Throwable) {
        Timber.e(it, "Failed to load course")
    }
}
