/*
 * Forwards a download click to the view model. It subtracts one from the adapter position to skip
 * the header row, so the value becomes a lesson index.
 */
package com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels

import app.ui.ids.recycler.adapter.ItemClickListener

internal class DownloadClickListener(private val viewModel: LessonListViewModelImpl) : ItemClickListener<LessonListRowViewModel> {
    override fun onItemClick(item: LessonListRowViewModel?, position: Int) {
        viewModel.onDownloadClicked(item as LessonListItemViewModel, position - 1)
    }
}
