package com.cydelix.mobile.android.core.presentation.course.tracking

import com.cydelix.mobile.android.core.common.tracking.Tracker
import com.cydelix.mobile.android.core.common.tracking.models.TrackingEvent

/** Taps on the lessons of a list, with the list they were made in ([source], e.g. "course_list"). */
class CourseListEvents(private val tracker: Tracker) {
    fun trackLessonClicked(source: String) = tracker.track(TrackingEvent("lesson_clicked").put("source", source))

    fun trackUnavailableLessonClicked(source: String) = tracker.track(TrackingEvent("unavailable_lesson_clicked").put("source", source))
}
