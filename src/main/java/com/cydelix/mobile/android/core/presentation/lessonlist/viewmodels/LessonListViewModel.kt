/*
 * Declares what the lesson list screen binds to. This covers observable visibility, text,
 * progress, colour, media and download-state fields, along with the lesson adapter. It also
 * declares the handlers for back navigation, menu items, retry, lesson selection and course
 * changes.
 */
package com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels

import android.view.MenuItem
import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableFloat
import androidx.databinding.ObservableInt
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.Presenter
import com.cydelix.mobile.android.commons.media.entities.MediaEntity
import com.google.android.material.appbar.AppBarLayout

interface LessonListViewModel : Presenter {
    val contentVisibility: ObservableInt
    val toolbarTitle: ObservableField<String>
    val appBarOffsetListener: AppBarLayout.OnOffsetChangedListener
    val progressVisibility: ObservableInt
    val errorVisibility: ObservableInt
    val emptyViewVisibility: ObservableInt
    val lessonAdapter: RecyclerView.Adapter<*>
    val courseMedia: ObservableField<MediaEntity>
    val courseTitle: ObservableField<String>
    val courseDescription: ObservableField<String>
    val lessonCountText: ObservableField<String>
    /**
     * CourseLoadedHandler sets this to the number of completed lessons divided by the total, or to
     * 0 when the course has no lessons.
     */
    val completionProgress: ObservableFloat
    val completedTextColor: ObservableInt
    val navigationClickListener: View.OnClickListener
    fun onBackClicked(view: View)
    fun onMenuItemSelected(item: MenuItem): Boolean
    fun onRetryClicked(view: View)
    fun onLessonSelected(lessonId: String)
    fun onCourseChanged(courseId: String)
    /**
     * This is set for the whole course by DownloadStateSetter, SetDownloadedAction and
     * SetDownloadingAction on the implementation.
     */
    val downloadState: ObservableField<DownloadState>
    val downloadButtonVisibility: ObservableInt
}
