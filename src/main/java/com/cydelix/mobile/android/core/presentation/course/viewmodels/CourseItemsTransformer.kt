package com.cydelix.mobile.android.core.presentation.course.viewmodels

import app.core.repository.CurrentLessonStore
import com.cydelix.mobile.android.core.presentation.common.callbacks.CourseListItem
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import shared.mobile.core.lib.common.domain.model.Course
import shared.mobile.core.lib.common.domain.model.CourseOverview

/**
 * Turns an overview with its active course into the course list's items and title: with the current
 * lesson, and for an active course each of its lessons' download state.
 */
class CourseItemsTransformer(val viewModel: CourseListViewModelImpl, private val currentLessonStore: CurrentLessonStore) :
    ObservableTransformer<Pair<Course, CourseOverview>, Pair<List<CourseListItem>, String>> {

    override fun apply(upstream: Observable<Pair<Course, CourseOverview>>): Observable<Pair<List<CourseListItem>, String>> = upstream
        .flatMapSingle { courses -> currentLessonStore.get().map { courses to it } }
        .flatMapSingle(CourseOverviewLoader(this))
        .map { (items, title) -> items to title }
}
