/*
 * Keeps the add/edit reminder screen in step with an AddEditReminderViewModel. Assigning the view
 * model registers one shared property callback on six of its observables and a list callback on
 * each of its two lists. It also connects the time, save and delete buttons to the view model and
 * then draws once. After that, any change to any of these reruns executeBindings, which rebuilds
 * the habit radio buttons and weekday check boxes from scratch and copies the other values onto
 * the fixed views. Taps on the built rows go back to the view model with the row's index and item.
 */
package com.cydelix.mobile.android.core.presentation.databinding

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.databinding.Observable
import androidx.databinding.ObservableList
import com.cydelix.mobile.android.core.presentation.settings.viewmodel.AddEditReminderViewModel
import com.cydelix.mobile.android.fr.R

/**
 * The binding of the add/edit reminder screen's layout: it shows the view model's values again
 * whenever one changes, and passes the taps on to the view model.
 */
class SettingsAddEditReminderBinding(root: View) : LayoutBinding(root) {
    /**
     * The lookups run when the binding is constructed; because of `!!`, a layout that lacks any of
     * these ids throws a NullPointerException right away instead of at first use.
     */
    private val habits = root.findViewById<LinearLayout>(R.id.reminder_habits)!!
    private val timeAndFrequency = root.findViewById<View>(R.id.reminder_time_and_frequency)!!
    private val time = root.findViewById<Button>(R.id.reminder_time)!!
    private val weekdays = root.findViewById<LinearLayout>(R.id.reminder_weekdays)!!
    private val timesPerWeek = root.findViewById<TextView>(R.id.reminder_times_per_week)!!
    private val save = root.findViewById<Button>(R.id.reminder_save)!!
    private val delete = root.findViewById<Button>(R.id.reminder_delete)!!

    var viewModel: AddEditReminderViewModel? = null
        set(value) {
            // A null assignment returns before storing anything, so the previous view model and
            // all its callbacks stay in place.
            field = value ?: return
            // One callback object serves all six observables; it ignores which property changed
            // and always redraws everything.
            val rebinding = PropertyRebinding()
            listOf<Observable>(value.time, value.timesPerWeek, value.saveButtonEnabled, value.buttonLabel,
                value.reminderTimeAndFrequencyVisibility, value.deleteReminderActionVisibility)
                .forEach { it.addOnPropertyChangedCallback(rebinding) }
            // Each list gets its own callback instance, but both lead to the same full redraw.
            value.learningReminderHabits.addOnListChangedCallback(ListRebinding())
            value.learningReminderWeekDays.addOnListChangedCallback(ListRebinding())
            // The listeners capture this assigned view model, not the field, so they keep calling
            // it even if the field is read elsewhere.
            time.setOnClickListener { value.onTimeClicked() }
            save.setOnClickListener { value.onSaveClicked() }
            delete.setOnClickListener { value.onDeleteReminderClicked() }
            // The first draw happens here, so the screen shows the current values without waiting
            // for a change notification.
            executeBindings()
        }

    override fun executeBindings() {
        // Without a view model there is nothing to copy, and the views keep whatever they last
        // showed.
        val viewModel = viewModel ?: return
        // Old rows are dropped first; without this, every redraw would append another full set of
        // habits.
        habits.removeAllViews()
        // The index is the item's position in the list, so a tap on the third habit reports index
        // 2 together with that item.
        viewModel.learningReminderHabits.forEachIndexed { index, item ->
            habits.addView(RadioButton(root.context).apply {
                text = item.name
                isChecked = item.selected
                // The icon goes on the end side only; the arguments are start, top, end and
                // bottom, and 0 means no drawable there.
                setCompoundDrawablesWithIntrinsicBounds(0, 0, item.drawableRes, 0)
                // These buttons sit in a plain LinearLayout rather than a RadioGroup, so their
                // checked state after a redraw comes only from item.selected.
                setOnClickListener { viewModel.onHabitClickListener(index, item) }
            })
        }
        weekdays.removeAllViews()
        viewModel.learningReminderWeekDays.forEachIndexed { index, item ->
            weekdays.addView(CheckBox(root.context).apply {
                // stringRes is a resource id, so the label is looked up in the current locale's
                // strings.
                setText(item.stringRes)
                isChecked = item.checked
                setOnClickListener { viewModel.onWeekDayClickListener(index, item) }
            })
        }
        // The observable holds a View visibility constant, which is applied unchanged.
        timeAndFrequency.visibility = viewModel.reminderTimeAndFrequencyVisibility.get()
        time.text = viewModel.time.get()
        timesPerWeek.text = viewModel.timesPerWeek.get()
        // buttonLabel holds a string resource id, so the save button switches label through
        // setText(int).
        save.setText(viewModel.buttonLabel.get())
        save.isEnabled = viewModel.saveButtonEnabled.get()
        delete.visibility = viewModel.deleteReminderActionVisibility.get()
    }

    /**
     * Invalidation needs nothing beyond a full redraw, because executeBindings already rebuilds
     * every view from the view model.
     */
    override fun invalidateAll() = executeBindings()

    private inner class PropertyRebinding : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) = executeBindings()
    }

    /**
     * Every kind of list change, whatever its positions and count, leads to the same complete
     * rebuild; the range arguments are unused.
     */
    private inner class ListRebinding<T : ObservableList<*>> : ObservableList.OnListChangedCallback<T>() {
        override fun onChanged(sender: T) = executeBindings()
        override fun onItemRangeChanged(sender: T, positionStart: Int, itemCount: Int) = executeBindings()
        override fun onItemRangeInserted(sender: T, positionStart: Int, itemCount: Int) = executeBindings()
        override fun onItemRangeMoved(sender: T, fromPosition: Int, toPosition: Int, itemCount: Int) = executeBindings()
        override fun onItemRangeRemoved(sender: T, positionStart: Int, itemCount: Int) = executeBindings()
    }
}
