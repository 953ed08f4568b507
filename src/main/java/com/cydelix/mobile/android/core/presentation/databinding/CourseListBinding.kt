/*
 * Draws the course list by hand: views are found once, and every watched change rebuilds all rows
 * from the view model. Setting the view model hooks a property callback to five fields and a list
 * callback to items, wires retry and draws once. Each redraw writes one row per unit, followed by
 * its lesson rows when the unit is expanded, and hooks each lessons list so a change inside a unit
 * also redraws. Row taps pass the row's index and item to the view model's listeners.
 */
package com.cydelix.mobile.android.core.presentation.databinding

import android.graphics.Typeface
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.Observable
import androidx.databinding.ObservableList
import com.cydelix.mobile.android.core.presentation.common.callbacks.CourseListItem
import com.cydelix.mobile.android.core.presentation.course.viewmodels.CourseListViewModel
import com.cydelix.mobile.android.core.presentation.lessonlist.LessonListAdapter
import com.cydelix.mobile.android.core.presentation.lessonlist.model.LessonModel
import com.cydelix.mobile.android.fr.R

/**
 * The binding of the course list's layout: each unit with a button that opens or closes it, and the
 * lessons of an open unit with their download state; it shows them again whenever the view model changes.
 */
class CourseListBinding(root: View) : LayoutBinding(root) {
    /**
     * Every id must exist in the layout; a missing one makes construction throw.
     */
    private val toolbar = root.findViewById<Toolbar>(R.id.course_list_toolbar)!!
    private val progress = root.findViewById<View>(R.id.course_list_progress)!!
    private val error = root.findViewById<View>(R.id.course_list_error)!!
    private val errorMessage = root.findViewById<TextView>(R.id.course_list_error_message)!!
    private val empty = root.findViewById<View>(R.id.course_list_empty)!!
    private val items = root.findViewById<LinearLayout>(R.id.course_list_items)!!
    private val itemsRebinding = ListRebinding<ObservableList<CourseListItem>>(::executeBindings)
    /**
     * One callback shared by the lesson lists of all units.
     */
    private val lessonsRebinding = ListRebinding<ObservableList<LessonModel>>(::executeBindings)

    var viewModel: CourseListViewModel? = null
        set(value) {
            // A null value is ignored and leaves the current view model bound.
            field = value ?: return
            val rebinding = PropertyRebinding(::executeBindings)
            // Other fields, such as title or isRefreshing, do not trigger a redraw on their own.
            listOf<Observable>(value.toolbarTitle, value.isProgressVisible, value.isErrorVisible, value.errorMessage, value.isEmptyStateVisible)
                .forEach { it.addOnPropertyChangedCallback(rebinding) }
            value.items.addOnListChangedCallback(itemsRebinding)
            root.findViewById<View>(R.id.course_list_retry)!!.setOnClickListener { value.onRetry() }
            executeBindings()
        }

    override fun executeBindings() {
        val viewModel = viewModel ?: return
        toolbar.title = viewModel.toolbarTitle.get()
        progress.visibility = visibleIf(viewModel.isProgressVisible.get())
        error.visibility = visibleIf(viewModel.isErrorVisible.get())
        errorMessage.text = viewModel.errorMessage.get()
        empty.visibility = visibleIf(viewModel.isEmptyStateVisible.get())
        // Rows are rebuilt rather than updated, so listeners always capture the current index and
        // item.
        items.removeAllViews()
        viewModel.items.forEachIndexed { index, item ->
            item.lessons.addOnListChangedCallback(lessonsRebinding)
            items.addView(unitRow(viewModel, index, item))
            // Collapsed units show only their header row.
            if (item.isExpanded) {
                item.lessons.forEachIndexed { lessonIndex, lesson -> items.addView(lessonRow(viewModel, lessonIndex, lesson)) }
            }
        }
    }

    /**
     * The title takes the row's spare width and opens the unit; the button's label follows
     * isExpanded and calls the toggle listener.
     */
    private fun unitRow(viewModel: CourseListViewModel, index: Int, item: CourseListItem) = LinearLayout(root.context).apply {
        addView(TextView(context).apply {
            text = item.course.title
            setTypeface(typeface, Typeface.BOLD)
            setOnClickListener { viewModel.unitClickListener(index, item) }
        }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        addView(Button(context).apply {
            setText(if (item.isExpanded) R.string.course_list_unit_close else R.string.course_list_unit_open)
            setOnClickListener { viewModel.unitToggleListener(index, item) }
        })
    }

    /**
     * The index here counts within the unit's own lessons, not the whole list.
     */
    private fun lessonRow(viewModel: CourseListViewModel, index: Int, lesson: LessonModel) = LinearLayout(root.context).apply {
        addView(TextView(context).apply {
            text = lesson.lesson.title
            setOnClickListener { viewModel.lessonClickListener(index, lesson) }
        }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        addView(TextView(context).apply {
            // Locked lessons show the locked label; available ones look up their state in
            // DOWNLOAD_LABELS, and getValue throws if the state has no label.
            setText(if (lesson.isAvailable) LessonListAdapter.DOWNLOAD_LABELS.getValue(lesson.downloadState) else R.string.lesson_list_item_locked)
            setOnClickListener { viewModel.lessonDownloadClickListener(index, lesson) }
        })
    }

    override fun invalidateAll() = executeBindings()
}

/**
 * GONE rather than INVISIBLE, so hidden views take no space.
 */
internal fun visibleIf(visible: Boolean) = if (visible) View.VISIBLE else View.GONE

/** Shows the binding's values again when one of them changes. */
internal class PropertyRebinding(private val rebind: () -> Unit) : Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(sender: Observable?, propertyId: Int) = rebind()
}

/**
 * Any kind of change, whatever its range, redraws everything; positions are ignored.
 */
internal class ListRebinding<T : ObservableList<*>>(private val rebind: () -> Unit) : ObservableList.OnListChangedCallback<T>() {
    override fun onChanged(sender: T) = rebind()
    override fun onItemRangeChanged(sender: T, positionStart: Int, itemCount: Int) = rebind()
    override fun onItemRangeInserted(sender: T, positionStart: Int, itemCount: Int) = rebind()
    override fun onItemRangeMoved(sender: T, fromPosition: Int, toPosition: Int, itemCount: Int) = rebind()
    override fun onItemRangeRemoved(sender: T, positionStart: Int, itemCount: Int) = rebind()
}
