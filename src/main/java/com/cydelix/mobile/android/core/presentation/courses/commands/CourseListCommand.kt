package com.cydelix.mobile.android.core.presentation.courses.commands

/**
 * Shows the course list for a course id, or for the active course with "{ACTIVE-COURSE}".
 */
interface CourseListCommand {
    fun show(request: CourseRequest)

    data class CourseRequest(val courseId: String)
}
