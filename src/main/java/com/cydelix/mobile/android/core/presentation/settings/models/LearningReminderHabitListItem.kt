package com.cydelix.mobile.android.core.presentation.settings.models

import androidx.annotation.DrawableRes
import app.course.content.LearningReminderHabit

/**
 * A habit to choose on the add/edit reminder screen, with its icon and name.
 */
data class LearningReminderHabitListItem(
    @DrawableRes val drawableRes: Int,
    val name: String,
    val habit: LearningReminderHabit,
    val selected: Boolean = false
)
