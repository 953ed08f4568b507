/*
 * Contract for the screen that adds or edits a learning reminder. Data-binding observables carry
 * the habit and weekday lists, time, frequency text, indexes, labels and visibilities out to the
 * bound layout. The two click listeners and the time, save, delete and up methods carry user input
 * back in.
 */
package com.cydelix.mobile.android.core.presentation.settings.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableList
import app.course.content.LearningReminder
import app.ui.base.Presenter
import com.cydelix.mobile.android.core.presentation.settings.models.LearningReminderHabitListItem
import com.cydelix.mobile.android.core.presentation.settings.models.WeekDayListItem

interface AddEditReminderViewModel : Presenter {
    val learningReminderHabits: ObservableList<LearningReminderHabitListItem>
    val learningReminderWeekDays: ObservableList<WeekDayListItem>
    /**
     * Holds display text. The habit handler sets it from that habit's preselected time, and the
     * time picker sets it as formatted hour and minute.
     */
    val time: ObservableField<String>
    val timesPerWeek: ObservableField<String>
    /**
     * Reset to 0 whenever a habit is chosen.
     */
    val detailPageIndex: ObservableInt
    /**
     * True while a habit is chosen and at least one weekday is checked. It is updated on every
     * habit choice and weekday toggle.
     */
    val saveButtonEnabled: ObservableBoolean
    val buttonLabel: ObservableInt
    val selectedTabIndex: ObservableInt
    /**
     * Set to the index of the habit just chosen.
     */
    val learningReminderHabitsScrollPosition: ObservableInt
    val weekdayIndex: ObservableInt
    val toolbarTitle: ObservableInt
    /**
     * Unlike most observables here this is a var, so replacing the instance leaves a binding that
     * still holds the old one unaware of the change.
     */
    var introductionMode: ObservableBoolean
    val reminderTimeAndFrequencyVisibility: ObservableInt
    val deleteReminderActionVisibility: ObservableInt
    /**
     * Receives the tapped row index and item; the handler replaces the list entry at that index,
     * so the index must match the list.
     */
    val onHabitClickListener: (Int, LearningReminderHabitListItem) -> Unit
    val onWeekDayClickListener: (Int, WeekDayListItem) -> Unit
    var editingReminder: LearningReminder?
    fun onUpButtonClicked()
    fun onDeleteReminderClicked()
    fun onSaveClicked()
    fun onTimeClicked()
}
