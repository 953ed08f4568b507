package com.cydelix.mobile.android.core.presentation.settings.models

import androidx.annotation.StringRes
import app.course.content.LearningReminderWeekDay

/**
 * A weekday to check on the add/edit reminder screen, with its label.
 */
data class WeekDayListItem(
    @StringRes val stringRes: Int,
    val day: LearningReminderWeekDay,
    val checked: Boolean = false
)
