/*
 * When retry is clicked, it asks the view model to download again the lesson held by the error
 * consumer.
 */
package com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels

import android.view.View

internal class LessonRetryClickHandler(private val consumer: LessonErrorConsumer) : Function1<View, Unit> {
    override fun invoke(it: View) {
        consumer.viewModel.downloadLesson(consumer.lesson)
    }
}
