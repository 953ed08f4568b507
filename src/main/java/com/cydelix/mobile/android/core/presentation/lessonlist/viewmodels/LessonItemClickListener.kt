/*
 * Sends a click on a lesson item to the view model with its lesson index. Clicks on any other row
 * type, such as the header, are ignored.
 */
package com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels

import app.ui.ids.recycler.adapter.ItemClickListener

internal class LessonItemClickListener(private val viewModel: LessonListViewModelImpl) : ItemClickListener<LessonListRowViewModel> {
    override fun onItemClick(item: LessonListRowViewModel?, position: Int) {
        if (item is LessonListItemViewModel) {
            // The header occupies the first row of the list
            viewModel.onItemClicked(item, position - 1)
        }
    }
}
