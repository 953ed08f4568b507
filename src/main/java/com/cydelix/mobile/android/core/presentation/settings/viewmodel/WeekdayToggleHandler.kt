package com.cydelix.mobile.android.core.presentation.settings.viewmodel

import com.cydelix.mobile.android.core.presentation.settings.models.WeekDayListItem

class WeekdayToggleHandler(private val viewModel: AddEditReminderViewModelImpl) : (Int, WeekDayListItem) -> Unit {
    override fun invoke(index: Int, day: WeekDayListItem) {
        onWeekdayToggled(index, day)
    }

    private fun onWeekdayToggled(index: Int, day: WeekDayListItem) {
        // Stores a flipped copy; day must be the item currently at index.
        viewModel.learningReminderWeekDays[index] = day.copy(checked = !day.checked)
        viewModel.timesPerWeek.set(viewModel.formatTimesPerWeekText())
        // Recomputed on every toggle, including when the last day is turned off; no habit, no save.
        viewModel.saveButtonEnabled.set(viewModel.countSelectedWeekdays() > 0 && viewModel.learningReminderHabits.any { it.selected })
    }
}
