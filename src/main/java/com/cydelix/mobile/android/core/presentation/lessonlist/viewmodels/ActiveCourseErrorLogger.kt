package com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels

/**
 * Passes the throwable with a fixed message to b and changes no view model state.
 */
private object ActiveCourseErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        j.a.b_2.b(it, "Failed to update active course")
    }
}
