/*
 * Applies each indexed transformer to the adapter row at that index. Like RowUpdateConsumer, it
 * does no shifting of its own.
 */
package com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels

internal class RowUpdateSubscriber(private val viewModel: LessonListViewModelImpl) : Function1<IndexedValue<RowTransformer>, Unit> {
    override fun invoke(it: IndexedValue<RowTransformer>) {
        viewModel.rowAdapter().updateRow(it.index, it.value)
    }
}
