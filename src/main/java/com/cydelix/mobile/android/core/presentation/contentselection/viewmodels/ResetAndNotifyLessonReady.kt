/*
 * Completion action that resets the view model's play-all command and then reports the captured
 * lesson and alphabet as ready.
 */
package com.cydelix.mobile.android.core.presentation.contentselection.viewmodels

import app.mobile.client.android.core.domain.model.LessonItem
import com.cydelix.mobile.android.core.data.entities.Alphabet
import io.reactivex.functions.Action

internal class ResetAndNotifyLessonReady(private val viewModel: ReviewContentTypeSelectionViewModelImpl,
                                private val lessonItem: LessonItem,
                                private val alphabet: Alphabet) : Action {
    override fun run() {
        // The reset runs before the callback, so listeners see the command already reset.
        viewModel.resetPlayAllCommand.execute()
        // Nothing is reported when onLessonReadyCallbacks is null; only the lesson and alphabet
        // are passed, and every other argument is null or false.
        viewModel.onLessonReadyCallbacks?.onLessonReady(lessonItem, null, null, null, null, alphabet, false, false, false)
    }
}
