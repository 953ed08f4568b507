/*
 * Handles a tap on a lesson row. It first records a tracking event that depends on whether the
 * lesson is available. It then resolves the lesson source in the background and hands a found
 * lesson to LessonLoadedHandler on the main thread. An error and an empty result are each only
 * logged.
 */
package com.cydelix.mobile.android.core.presentation.course.viewmodels

import com.cydelix.mobile.android.core.presentation.lessonlist.model.LessonModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

internal class LessonClickHandler(val viewModel: CourseListViewModelImpl) : (Int, LessonModel) -> Unit {

    override fun invoke(index: Int, lesson: LessonModel) {

        if (lesson.isAvailable) {
            viewModel.trackingEvents.trackLessonClicked("course_list")
        } else {
            viewModel.trackingEvents.trackUnavailableLessonClicked("course_list")
        }
        // The subscribeOn nearest the source decides the subscription thread, which here is
        // viewModel.subscribeScheduler.
        viewModel.getLessonSource(lesson)
                .subscribeOn(viewModel.subscribeScheduler)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = LessonLoadErrorLogger(lesson),
                        onComplete = LessonLoadFallbackLogger(lesson),
                        onSuccess = LessonLoadedHandler(this))
    }
}
