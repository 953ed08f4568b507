/*
 * A no-argument function that triggers a reload of the lessons on the view model.
 */
package com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels

internal class ReloadLessonsAction(private val viewModel: LessonListViewModelImpl) : () -> Unit {
    override fun invoke() {
        viewModel.reloadLessons()
    }
}
