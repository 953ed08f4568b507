/*
 * When the retry view is clicked, it restarts loading on the view model and ignores the view.
 */
package com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels

import android.view.View

internal class RetryClickHandler(private val viewModel: LessonListViewModelImpl) : Function1<View, Unit> {
    override fun invoke(it: View) {
        viewModel.retryLoading()
    }
}
