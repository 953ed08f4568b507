package com.cydelix.mobile.android.core.presentation.course.viewmodels

/**
 * Logs a failure to observe download state and never rethrows.
 */
internal object LessonStateErrorLogger : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        j.a.b_2.a(t, "Failed to observe lesson download state")
    }
}
