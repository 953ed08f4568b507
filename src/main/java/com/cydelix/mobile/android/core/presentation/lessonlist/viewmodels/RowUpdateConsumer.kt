/*
 * Applies each indexed transformer to the adapter row at that index. The index is used as the row
 * position without any change.
 */
package com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels

internal class RowUpdateConsumer(private val viewModel: LessonListViewModelImpl) : Function1<IndexedValue<RowTransformer>, Unit> {
    override fun invoke(it: IndexedValue<RowTransformer>) {
        viewModel.rowAdapter().updateRow(it.index, it.value)
    }
}
