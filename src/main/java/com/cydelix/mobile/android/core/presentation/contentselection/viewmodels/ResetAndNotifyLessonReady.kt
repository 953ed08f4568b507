package com.cydelix.mobile.android.core.presentation.contentselection.viewmodels

import shared.mobile.core.lib.common.domain.model.LessonItem
import com.cydelix.mobile.android.core.data.entities.Alphabet

internal class ResetAndNotifyLessonReady(private val viewModel: ReviewContentTypeSelectionViewModelImpl,
                                private val lessonItem: LessonItem,
                                private val alphabet: Alphabet) : e.b.c.a_2 {
    override fun run() {
        // The reset runs before the ready callback fires.
        viewModel.resetPlayAllCommand.execute()
        // Skipped when no callback is set. Only the lesson and alphabet are passed, and every flag
        // is false.
        viewModel.onLessonReadyCallbacks?.onLessonReady(lessonItem, null, null, null, null, alphabet, false, false, false)
    }
}
