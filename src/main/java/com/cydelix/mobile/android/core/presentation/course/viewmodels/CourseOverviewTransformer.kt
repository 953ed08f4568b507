package com.cydelix.mobile.android.core.presentation.course.viewmodels

import shared.mobile.core.lib.common.domain.model.CourseOverview
import com.cydelix.mobile.android.core.presentation.common.callbacks.CourseListItem
import e.b.i.c_2
import e.b.j_2
import e.b.m

/**
 * upstream feeds both inputs of the zip. courseItemsTransformer then turns the result into list
 * items and a string.
 */
internal class CourseOverviewTransformer(private val viewModel: CourseListViewModelImpl) : m<CourseOverview, Pair<List<CourseListItem>, String>> {
    // Zips the active course with its overview before handing both on
    override fun a(upstream: j_2<CourseOverview>): j_2<Pair<List<CourseListItem>, String>> = c_2
            .a(upstream.f(ActiveCourseMapper), upstream)
            .a(viewModel.courseItemsTransformer)
}
