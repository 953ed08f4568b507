/*
 * Predicate that matches a course by id alone against the mapper's active course; no other field
 * is compared.
 */
package com.cydelix.mobile.android.core.presentation.course.viewmodels

import shared.mobile.core.lib.common.domain.model.Course

internal class SameCourseFilter(private val lessonPositionMapper: LessonPositionMapper) : (Course) -> Boolean {
    override fun invoke(course: Course) = course.id == lessonPositionMapper.activeCourse.id
}
