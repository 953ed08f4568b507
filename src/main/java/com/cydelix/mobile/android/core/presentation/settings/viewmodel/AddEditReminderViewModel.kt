package com.cydelix.mobile.android.core.presentation.settings.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableList
import app.domain.reminder.LearningReminder
import app.ui.base.Presenter
import com.cydelix.mobile.android.core.presentation.reminders.list.LearningReminderHabitListItem
import com.cydelix.mobile.android.core.presentation.reminders.list.WeekDayListItem

interface AddEditReminderViewModel : Presenter {
    val habits: ObservableList<LearningReminderHabitListItem>
    val weekdays: ObservableList<WeekDayListItem>
    val timeLabel: ObservableField<String>
    val daysLabel: ObservableField<String>
    /**
     * HabitSelectedHandler resets this to 0 after each habit choice.
     */
    val detailPageIndex: ObservableInt
    /**
     * True while learningReminderPreselectTimes is nonzero. It is updated on every weekday toggle.
     */
    val weekdaysSelected: ObservableBoolean
    val saveEnabled: ObservableBoolean
    val selectedTabIndex: ObservableInt
    val habitIndex: ObservableInt
    val weekdayIndex: ObservableInt
    val toolbarTitle: ObservableInt
    /**
     * Both actions receive the list position plus the item at that position.
     */
    val habitSelectAction: (Int, LearningReminderHabitListItem) -> Unit
    val weekdayToggleAction: (Int, WeekDayListItem) -> Unit
    fun setReminder(reminder: LearningReminder)
    fun onBackClicked()
    fun onDeleteClicked()
    fun onSaveClicked()
    fun onTimeClicked()
}
