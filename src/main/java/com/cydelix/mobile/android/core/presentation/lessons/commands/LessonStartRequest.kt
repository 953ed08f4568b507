package com.cydelix.mobile.android.core.presentation.lessons.commands

/**
 * Asks for the lessons of a course; without a course id, of the active course.
 */
data class LessonStartRequest(val courseId: String?)
