/*
 * Handles a tap on a habit in the reminder editor. It makes the tapped habit the only selected
 * one, applies that habit's preselected time, scrolls to it and resets the detail page. It then
 * shows the time and frequency controls and re-evaluates whether saving is allowed.
 */
package com.cydelix.mobile.android.core.presentation.settings.viewmodel

import android.view.View
import com.cydelix.mobile.android.core.presentation.settings.models.LearningReminderHabitListItem

class HabitSelectedHandler(private val viewModel: AddEditReminderViewModelImpl) : (Int, LearningReminderHabitListItem) -> Unit {
    override fun invoke(index: Int, habit: LearningReminderHabitListItem) {
        onHabitSelected(index, habit)
    }

    private fun onHabitSelected(index: Int, habit: LearningReminderHabitListItem) {
        // Clears every selection first, so at most one habit is selected after the tap.
        viewModel.learningReminderHabits.forEachIndexed { dataIndex, _ ->
            viewModel.learningReminderHabits[dataIndex] = viewModel.learningReminderHabits[dataIndex].copy(selected = false)
        }
        // The tapped item, not the list entry, is copied; for example, tapping habit 2 unselects
        // entries 0 to n, then puts the tapped item with selected true at index 2.
        viewModel.learningReminderHabits[index] = habit.copy(selected = true)
        // learningReminderPreselectTimes must have an entry for every habit index.
        viewModel.time.set(viewModel.learningReminderPreselectTimes[index])
        viewModel.learningReminderHabitsScrollPosition.set(index)
        viewModel.detailPageIndex.set(0)
        // With a habit chosen, its time and days can be set and saved.
        viewModel.reminderTimeAndFrequencyVisibility.set(View.VISIBLE)
        // A chosen habit alone does not enable save; with 0 weekdays checked this sets false.
        viewModel.saveButtonEnabled.set(viewModel.countSelectedWeekdays() > 0)
    }
}
