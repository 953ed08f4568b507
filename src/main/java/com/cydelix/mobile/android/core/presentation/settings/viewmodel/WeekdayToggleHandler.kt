package com.cydelix.mobile.android.core.presentation.settings.viewmodel

import com.cydelix.mobile.android.core.presentation.reminders.list.WeekDayListItem

class WeekdayToggleHandler(private val viewModel: AddEditReminderViewModelImpl) : (Int, WeekDayListItem) -> Unit {
    override fun invoke(index: Int, day: WeekDayListItem) {
        onWeekdayToggled(index, day)
    }

    private fun onWeekdayToggled(index: Int, day: WeekDayListItem) {
        // Stores a flipped copy; day must be the item currently at index.
        viewModel.weekdays[index] = day.copy(selected = !day.selected)
        viewModel.daysLabel.set(viewModel.formatTimesPerWeekTextFor(viewModel.resourceProvider))
        // Recomputed on every toggle, including when the last day is turned off.
        viewModel.weekdaysSelected.set(viewModel.learningReminderPreselectTimes != 0)
    }
}
