/*
 * It reads the navigation callback at click time, so the click is dropped while the callback is
 * null.
 */
package com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels

import android.view.View

internal class NavigationClickDelegate(private val viewModel: LessonListViewModelImpl) : View.OnClickListener {
    override fun onClick(it: View?) {
        viewModel.navigationClickCallback?.onClick(it)
    }
}
