/*
 * Presenter contract for a course list screen. Boolean observables choose which of the progress,
 * error, list, empty and content views show, and string observables fill the titles and texts. An
 * observable list holds the rows, and four listeners receive an index together with the clicked
 * unit or lesson.
 */
package com.cydelix.mobile.android.core.presentation.course.viewmodels

import android.view.MenuItem
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableList
import app.ui.base.Presenter
import com.cydelix.mobile.android.core.presentation.common.callbacks.CourseListItem
import com.cydelix.mobile.android.core.presentation.lessonlist.model.LessonModel

interface CourseListViewModel : Presenter {

    val isProgressVisible: ObservableBoolean
    val isErrorVisible: ObservableBoolean
    val isListVisible: ObservableBoolean
    val isEmptyStateVisible: ObservableBoolean
    val isContentVisible: ObservableBoolean

    val subtitle: ObservableField<String>
    val toolbarTitle: ObservableField<String>
    val courseTitle: ObservableField<String>
    val courseSubtitle: ObservableField<String>
    val errorMessage: ObservableField<String>
    val buttonText: ObservableField<String>

    val isEmptyVisible: ObservableBoolean
    val isRefreshing: ObservableBoolean

    /**
     * Because this is an ObservableList, replacing an element notifies bound views.
     */
    val items: ObservableList<CourseListItem>
    val title: ObservableField<String>

    /**
     * Each listener receives an index and the item that was acted on; UnitExpandToggle writes its
     * result back to items at that index.
     */
    val unitClickListener: (Int, CourseListItem) -> Unit
    val unitToggleListener: (Int, CourseListItem) -> Unit
    val lessonClickListener: (Int, LessonModel) -> Unit
    val lessonDownloadClickListener: (Int, LessonModel) -> Unit

    fun setTitle(title: String)
    fun onRefresh()
    fun onRetry()
    /**
     * The MenuItem may be null; the Boolean follows Android's handled-or-not convention.
     */
    fun onOptionsItemSelected(item: MenuItem?): Boolean

}
