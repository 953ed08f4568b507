/*
 * Resolves an active course, its overview and the current lesson into list rows, a title and a
 * course. With an active course, it fetches that course's lesson download progress, maps it
 * through CourseLoadMapper and then selects the course through CourseLoadedConsumer. Otherwise it
 * builds rows from the overview alone and emits them at once.
 */
package com.cydelix.mobile.android.core.presentation.course.viewmodels

import shared.mobile.core.lib.common.domain.model.Course
import shared.mobile.core.lib.common.domain.model.CourseOverview
import com.cydelix.mobile.android.core.data.entities.CurrentLesson
import com.cydelix.mobile.android.core.presentation.common.callbacks.CourseListItem
import io.reactivex.Single
import io.reactivex.functions.Function

internal class CourseOverviewLoader(val holder: CourseItemsTransformer) : Function<Pair<Pair<Course, CourseOverview>, CurrentLesson>, Single<out Triple<List<CourseListItem>, String, Course?>>> {
    override fun apply(pair: Pair<Pair<Course, CourseOverview>, CurrentLesson>): Single<out Triple<List<CourseListItem>, String, Course?>> {
        // The input nests as ((active course, overview), current lesson).
        val lesson = pair.second
        val activeCourse = pair.first.first
        val overview = pair.first.second

        // Without an active course only the overview itself is listed
        return if (activeCourse != Course.EMPTY) {
            holder.viewModel.getCourseLessonsDownload(activeCourse)
                    .map(CourseLoadMapper(this, overview, lesson, activeCourse))
                    .doOnSuccess(CourseLoadedConsumer(this, overview, activeCourse))
        } else {
            // The course slot is null here, which is why the return type uses Course?;
            // CourseLoadedConsumer does not run on this path.
            Single.just(Triple<List<CourseListItem>, String, Course?>(holder.viewModel.buildCourseItems(overview), overview.title, null))
        }
    }
}
