package com.cydelix.mobile.android.core.presentation.common.callbacks

import androidx.databinding.ObservableList
import com.cydelix.mobile.android.core.presentation.lessonlist.model.LessonModel
import shared.mobile.core.lib.common.domain.model.Course

/** A unit of the course list, shown open or closed, with its lessons. */
data class CourseListItem(val course: Course, val isExpanded: Boolean, val lessons: ObservableList<LessonModel>)
