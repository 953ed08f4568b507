/*
 * On any error it ignores the throwable and shows a retry error. Clicking retry downloads this
 * same lesson again.
 */
package com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels

import shared.mobile.core.lib.common.domain.model.Lesson
import io.reactivex.functions.Consumer

internal class LessonErrorConsumer(val viewModel: LessonListViewModelImpl, val lesson: Lesson) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        viewModel.showRetryError(LessonRetryClickHandler(this))
    }
}
