/*
 * On any load failure it ignores the throwable and shows the load error.
 */
package com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels

internal class LoadErrorHandler(private val viewModel: LessonListViewModelImpl) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        viewModel.showLoadError()
    }
}
