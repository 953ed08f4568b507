/*
 * Picks the active course from an overview, or Course.EMPTY when none is flagged, so downstream
 * code never receives null.
 */
package com.cydelix.mobile.android.core.presentation.course.viewmodels

import shared.mobile.core.lib.common.domain.model.Course
import shared.mobile.core.lib.common.domain.model.CourseOverview
import io.reactivex.functions.Function

internal object ActiveCourseMapper : Function<CourseOverview, Course> {
    /**
     * If several courses are active, list order decides and the first one wins.
     */
    override fun apply(overview: CourseOverview): Course =
            overview.courses.firstOrNull { course -> course.isActive } ?: Course.EMPTY
}
