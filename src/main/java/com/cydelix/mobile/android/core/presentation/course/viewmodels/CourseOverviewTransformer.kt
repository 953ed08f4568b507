/*
 * Turns a stream of course overviews into row lists with titles by pairing each overview with its
 * active course and passing the pairs to the view model's courseItemsTransformer.
 */
package com.cydelix.mobile.android.core.presentation.course.viewmodels

import shared.mobile.core.lib.common.domain.model.CourseOverview
import com.cydelix.mobile.android.core.presentation.common.callbacks.CourseListItem
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.rxkotlin.Observables

/**
 * Both zip inputs come from the same upstream, and zip pairs them by position, so the nth active
 * course goes with the nth overview it was taken from.
 */
internal class CourseOverviewTransformer(private val viewModel: CourseListViewModelImpl) : ObservableTransformer<CourseOverview, Pair<List<CourseListItem>, String>> {
    // Zips the active course with its overview before handing both on
    override fun apply(upstream: Observable<CourseOverview>): Observable<Pair<List<CourseListItem>, String>> = Observables
            .zip(upstream.map(ActiveCourseMapper), upstream)
            .compose(viewModel.courseItemsTransformer)
}
