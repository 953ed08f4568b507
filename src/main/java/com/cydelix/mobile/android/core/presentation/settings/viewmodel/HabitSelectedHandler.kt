package com.cydelix.mobile.android.core.presentation.settings.viewmodel

import com.cydelix.mobile.android.core.presentation.reminders.list.LearningReminderHabitListItem

class HabitSelectedHandler(private val viewModel: AddEditReminderViewModelImpl) : (Int, LearningReminderHabitListItem) -> Unit {
    override fun invoke(index: Int, habit: LearningReminderHabitListItem) {
        onHabitSelected(index, habit)
    }

    private fun onHabitSelected(index: Int, habit: LearningReminderHabitListItem) {
        // Clears every selection first so that exactly one habit ends up selected.
        viewModel.habits.forEachIndexed { dataIndex, _ ->
            viewModel.habits[dataIndex] = viewModel.habits[dataIndex].copy(selected = false)
        }
        viewModel.habits[index] = habit.copy(selected = true)
        // preselectTimes must have an entry for every habit index.
        viewModel.timeLabel.set(viewModel.preselectTimes[index])
        viewModel.habitIndex.set(index)
        viewModel.detailPageIndex.set(0)
    }
}
