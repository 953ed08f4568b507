package com.cydelix.mobile.android.core.presentation.contentselection.viewmodels

import android.view.MenuItem
import androidx.databinding.o
import androidx.databinding.p
import app.ui.base.Presenter
import com.cydelix.mobile.android.core.data.entities.ApiStatistics
import com.cydelix.mobile.android.core.presentation.common.callbacks.UiError
import com.cydelix.mobile.android.core.presentation.lesson.LessonReadyCallback

/**
 * Review content chooser. The view observes showProgress and uiError, and flashcard, writing and
 * menu selections are forwarded here.
 */
interface ReviewContentTypeSelectionViewModel : Presenter {

    val showProgress: o
    val uiError: p<UiError>

    fun setStatistics(apiStatistics: ApiStatistics)

    fun setOnLessonReadyCallbacks(onLessonReadyCallback: LessonReadyCallback)

    fun onFlashcardsSelected()

    fun onWritingExercisesSelected()

    /**
     * Returns whether the menu item was handled.
     */
    fun onOptionsItemSelected(item: MenuItem): Boolean
}
