/*
 * Presenter contract that exposes progress and error state as data-binding observables, takes
 * statistics and lesson-ready callbacks through setters, and handles the two content choices and
 * menu items.
 */
package com.cydelix.mobile.android.core.presentation.contentselection.viewmodels

import android.view.MenuItem
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.ui.base.Presenter
import com.cydelix.mobile.android.core.data.entities.ApiStatistics
import com.cydelix.mobile.android.core.presentation.base.models.UiError
import com.cydelix.mobile.android.core.presentation.home.OnLessonReadyCallbacks

interface ReviewContentTypeSelectionViewModel : Presenter {

    val showProgress: ObservableBoolean
    val uiError: ObservableField<UiError>

    /**
     * Statistics may be null.
     */
    fun setStatistics(apiStatistics: ApiStatistics?)

    /**
     * The callbacks may be null.
     */
    fun setOnLessonReadyCallbacks(onLessonReadyCallback: OnLessonReadyCallbacks?)

    fun onFlashcardsSelected()

    fun onWritingExercisesSelected()

    /**
     * The Boolean follows Android's menu convention, where true means the item was handled.
     */
    fun onOptionsItemSelected(item: MenuItem): Boolean
}
