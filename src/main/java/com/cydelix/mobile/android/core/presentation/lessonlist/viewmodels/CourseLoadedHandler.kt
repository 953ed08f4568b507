/*
 * Fills the lesson list view model from a loaded course. It builds the start and stop download
 * streams so that they deliver on the Android main thread, then sets the titles, description,
 * image and progress. It rebuilds the adapter rows as one header followed by one item per lesson.
 * It ends by storing the course and refreshing its download state, so those two calls run after
 * every field is already set.
 */
package com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels

import shared.mobile.core.lib.common.domain.model.Course
import com.cydelix.mobile.android.commons.media.entities.MediaEntity
import com.cydelix.mobile.android.fr.R
import io.reactivex.android.schedulers.AndroidSchedulers

internal class CourseLoadedHandler(
    private val viewModel: LessonListViewModelImpl
) : Function1<Course, Unit> {
    override fun invoke(it: Course) {

        // The streams are only built and stored here, and nothing subscribes to them in this
        // method.
        viewModel.startDownload = viewModel.startCourseDownloadUseCase.execute(it)
            .observeOn(AndroidSchedulers.mainThread())
        viewModel.stopDownload = viewModel.stopCourseDownloadUseCase.execute(it)
            .observeOn(AndroidSchedulers.mainThread())

        viewModel.toolbarTitle.set(it.title)
        viewModel.courseTitle.set(it.title)
        viewModel.courseDescription.set(it.description)

        // The header comes first, so the lesson at index i sits at adapter row i + 1.
        val lessonItems: MutableList<LessonListRowViewModel> = mutableListOf(LessonListRowViewModel.header())

        viewModel.setLessons(it.lessons)
        // Lesson labels count from one, so the first lesson is given the number 1.
        it.lessons.forEachIndexed { index, lesson ->
            lessonItems.add(
                LessonListRowViewModel.item(
                    lesson, viewModel.resources().getString(
                        R.string.course_list_item_lesson_list_lesson_number, index + 1
                    )
                )
            )
        }
        viewModel.rowAdapter().setItems(lessonItems)

        viewModel.courseMedia.set(MediaEntity.create(it.imageUrl, viewModel.mediaContext()))
        val completedLessons = it.lessons.filter { lesson -> lesson.isCompleted }.size
        // For example, 3 of 12 completed gives 0.25. A course with no lessons shows 0.
        viewModel.completionProgress.set(if (it.lessons.isEmpty()) 0f else 1.0f * completedLessons / it.lessons.size)
        // When at least one lesson is completed, the text shows a count such as 3/12 in teal.
        // Otherwise it shows the total number of lessons in grey.
        if (completedLessons > 0) {
            viewModel.lessonCountText.set(
                viewModel.resources().getQuantityString(
                    R.plurals.course_list_item_course_number_of_completed_lessons_text,
                    completedLessons,
                    "$completedLessons/${it.lessons.size}"
                )
            )
            viewModel.completedTextColor.set(viewModel.resources().getColor(R.color.teal))
        } else {
            viewModel.lessonCountText.set(
                viewModel.resources().getQuantityString(
                    R.plurals.lesson_list_number_of_lessons, it.lessons.size, it.lessons.size
                )
            )
            viewModel.completedTextColor.set(viewModel.resources().getColor(R.color.space_grey_w15))
        }

        viewModel.setCourse(it)
        viewModel.refreshDownloadState(it)
    }
}
