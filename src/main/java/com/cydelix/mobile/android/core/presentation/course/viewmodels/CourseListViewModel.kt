package com.cydelix.mobile.android.core.presentation.course.viewmodels

import android.view.MenuItem
import androidx.databinding.p
import androidx.databinding.t
import androidx.databinding.u
import app.ui.base.Presenter
import com.cydelix.mobile.android.core.presentation.common.callbacks.CourseListItem
import com.cydelix.mobile.android.core.presentation.lessonlist.model.LessonModel

/**
 * State for the course list screen. UnitExpandToggle replaces items entries by position, and
 * LessonDownloadStateUpdater replaces lessons inside an entry.
 */
interface CourseListViewModel : Presenter {

    val isProgressVisible: t
    val isErrorVisible: t
    val isListVisible: t
    val isEmptyStateVisible: t
    val isContentVisible: t

    val subtitle: p<String>
    val toolbarTitle: p<String>
    val courseTitle: p<String>
    val courseSubtitle: p<String>
    val errorMessage: p<String>
    val buttonText: p<String>

    val isEmptyVisible: t
    val isRefreshing: t

    val items: u<CourseListItem>
    val title: p<String>

    /**
     * Each listener gets the item's list position with the item, and that position indexes items
     * directly.
     */
    val unitClickListener: (Int, CourseListItem) -> Unit
    val unitToggleListener: (Int, CourseListItem) -> Unit
    val lessonClickListener: (Int, LessonModel) -> Unit

    fun setTitle(title: String)
    fun onRefresh()
    fun onRetry()
    fun onOptionsItemSelected(item: MenuItem?): Boolean

}
