package com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels

private object CourseLoadErrorLogger : Function1<Throwable, Unit> {
    /**
     * Passes the throwable with a fixed message to b and changes no view model state.
     */
    override fun invoke(it: Throwable) {
        j.a.b_2.b(it, "Failed to load course")
    }
}
