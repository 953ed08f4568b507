/*
 * Draws the lesson list screen: a toolbar with back and a download menu item, a course header with
 * image, lesson count and completion bar, and the lesson RecyclerView. Setting the view model
 * hooks a redraw to twelve fields and a separate image reload to courseMedia. It also wires the
 * toolbar, app bar and retry, gives the list the view model's adapter and draws once. Each redraw
 * rewrites every header value and visibility, and the adapter handles the lessons.
 */
package com.cydelix.mobile.android.core.presentation.databinding

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.Observable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.imageloader.ImageLoaderFactory
import com.cydelix.mobile.android.commons.media.entities.ImageDescriptor
import com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels.DownloadState
import com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels.LessonListViewModel
import com.cydelix.mobile.android.core.uilibrary.LessonListImageLayout
import com.cydelix.mobile.android.fr.R
import com.google.android.material.appbar.AppBarLayout

/**
 * The binding of the lesson list's layout: the toolbar with back and the course's download, the
 * course's header and the list of lessons; it shows the view model's values again whenever one changes.
 */
class LessonListBinding(root: View) : LayoutBinding(root) {
    private val toolbar = root.findViewById<Toolbar>(R.id.lesson_list_toolbar)!!
    private val course = root.findViewById<View>(R.id.lesson_list_course)!!
    private val courseImage = root.findViewById<LessonListImageLayout>(R.id.lesson_list_course_image)!!
    private val courseTitle = root.findViewById<TextView>(R.id.lesson_list_course_title)!!
    private val courseDescription = root.findViewById<TextView>(R.id.lesson_list_course_description)!!
    private val lessonCount = root.findViewById<TextView>(R.id.lesson_list_lesson_count)!!
    private val completion = root.findViewById<ProgressBar>(R.id.lesson_list_completion)!!
    private val progress = root.findViewById<View>(R.id.lesson_list_progress)!!
    private val error = root.findViewById<View>(R.id.lesson_list_error)!!
    private val empty = root.findViewById<View>(R.id.lesson_list_empty)!!
    private val lessons = root.findViewById<RecyclerView>(R.id.lesson_list_lessons)!!
    /**
     * Must be set before viewModel, whose setter loads the course image with it.
     */
    lateinit var imageLoaderFactory: ImageLoaderFactory

    var viewModel: LessonListViewModel? = null
        set(value) {
            field = value ?: return
            val rebinding = PropertyRebinding(::executeBindings)
            listOf<Observable>(value.toolbarTitle, value.contentVisibility, value.progressVisibility, value.errorVisibility,
                value.emptyViewVisibility, value.courseTitle, value.courseDescription, value.lessonCountText, value.completionProgress,
                value.completedTextColor, value.downloadState, value.downloadButtonVisibility)
                .forEach { it.addOnPropertyChangedCallback(rebinding) }
            // A media change only reloads the image, without a full redraw; null media or url
            // gives an empty url.
            value.courseMedia.addOnPropertyChangedCallback(PropertyRebinding {
                imageLoaderFactory.create(ImageDescriptor(value.courseMedia.get()?.url.orEmpty())).load(courseImage)
            })
            toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
            toolbar.setNavigationContentDescription(R.string.lesson_list_back)
            toolbar.setNavigationOnClickListener(value.navigationClickListener)
            // Inflated before the first redraw, which needs the download item to exist in the
            // menu.
            toolbar.inflateMenu(R.menu.lesson_list)
            toolbar.setOnMenuItemClickListener { value.onMenuItemSelected(it) }
            root.findViewById<AppBarLayout>(R.id.lesson_list_app_bar)!!.addOnOffsetChangedListener(value.appBarOffsetListener)
            root.findViewById<View>(R.id.lesson_list_retry)!!.setOnClickListener { value.onRetryClicked(it) }
            // The view model owns the adapter, so lesson rows update through it rather than
            // through executeBindings.
            lessons.layoutManager = LinearLayoutManager(root.context)
            lessons.adapter = value.lessonAdapter
            // Loads the first image, since the callback above fires only on later changes.
            imageLoaderFactory.create(ImageDescriptor(value.courseMedia.get()?.url.orEmpty())).load(courseImage)
            executeBindings()
        }

    override fun executeBindings() {
        val viewModel = viewModel ?: return
        toolbar.title = viewModel.toolbarTitle.get()
        // Shown only when the visibility is exactly VISIBLE; INVISIBLE and GONE both hide it.
        toolbar.menu.findItem(R.id.lesson_list_download)!!.apply {
            isVisible = viewModel.downloadButtonVisibility.get() == View.VISIBLE
            // DOWNLOADING offers stop, DOWNLOADED shows all downloaded, and any other state, null
            // included, offers download all.
            setTitle(when (viewModel.downloadState.get()) {
                DownloadState.DOWNLOADING -> R.string.lesson_list_download_stop
                DownloadState.DOWNLOADED -> R.string.lesson_list_downloaded_all
                else -> R.string.lesson_list_download_all
            })
        }
        // The header and the list share contentVisibility.
        course.visibility = viewModel.contentVisibility.get()
        lessons.visibility = viewModel.contentVisibility.get()
        courseTitle.text = viewModel.courseTitle.get()
        courseDescription.text = viewModel.courseDescription.get()
        lessonCount.text = viewModel.lessonCountText.get()
        lessonCount.setTextColor(viewModel.completedTextColor.get())
        // completionProgress is a fraction scaled to the bar's max and truncated: 0.25 with max
        // 100 gives 25, and 0.999 gives 99.
        completion.progress = (viewModel.completionProgress.get() * completion.max).toInt()
        progress.visibility = viewModel.progressVisibility.get()
        error.visibility = viewModel.errorVisibility.get()
        empty.visibility = viewModel.emptyViewVisibility.get()
    }

    override fun invalidateAll() = executeBindings()
}
