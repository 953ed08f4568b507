/*
 * Flips a unit row's expanded flag by writing a copy into items at the given index. The index must
 * be the item's own position in items, or another row is overwritten.
 */
package com.cydelix.mobile.android.core.presentation.course.viewmodels

import com.cydelix.mobile.android.core.presentation.common.callbacks.CourseListItem

internal class UnitExpandToggle(val viewModel: CourseListViewModelImpl) : (Int, CourseListItem) -> Unit {
    override fun invoke(index: Int, item: CourseListItem) {
        val toggled = item.copy(isExpanded = !item.isExpanded)
        viewModel.items[index] = toggled
    }
}
