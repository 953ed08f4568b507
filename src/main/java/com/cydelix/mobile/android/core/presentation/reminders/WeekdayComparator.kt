/*
 * Orders weekdays Monday first and Sunday last by subtracting ReminderTexts.dayNumber values,
 * which stay within 1..7.
 */
package com.cydelix.mobile.android.core.presentation.reminders

import com.cydelix.mobile.android.core.presentation.reminders.ReminderTexts.dayNumber
import app.course.content.LearningReminderWeekDay

internal object WeekdayComparator : Comparator<LearningReminderWeekDay> {

    /**
     * Example: MONDAY against SUNDAY gives 1 - 7 = -6, so Monday sorts first.
     */
    override fun compare(o1: LearningReminderWeekDay, o2: LearningReminderWeekDay): Int =
        o1.dayNumber() - o2.dayNumber()
}
