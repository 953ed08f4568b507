/*
 * Builds display text for learning reminders. The schedule line is the formatted time followed by
 * either an every-day label or the chosen weekday names. Reminder habits and weekdays are each
 * mapped to a localized string. Weekday order comes from WeekdayComparator, which reads its
 * numbers back from dayNumber here, so the number table below and the sort order move together.
 */
package com.cydelix.mobile.android.core.presentation.reminders

import android.content.Context
import com.cydelix.mobile.android.fr.R
import app.course.content.LearningReminder
import app.course.content.LearningReminderHabit
import app.course.content.LearningReminderWeekDay
import app.reminders.formatTime

object ReminderTexts {
    /**
     * Monday is numbered 1 and Sunday 7, so sorting puts Sunday last.
     */
    private val weekdayComparator: Comparator<LearningReminderWeekDay> = WeekdayComparator

    fun scheduleDescription(reminder: LearningReminder, context: Context): String {
        val time = formatTime(reminder.hour, reminder.minute)
        // Only the entry count is checked: exactly seven entries select the every-day label, and
        // any other count lists the days.
        return if (reminder.weekDays.size == 7)
            "$time - ${context.getString(R.string.reminders_set_everyday)}"
        else {
            // joinTo with default arguments separates names with ", ". For example, {FRIDAY,
            // MONDAY} sorts to Monday then Friday and yields "<time> - <mondays label>, <fridays
            // label>". An empty list leaves only "<time> - ".
            val days = reminder.weekDays.sortedWith(weekdayComparator)
                    .joinTo(StringBuilder()) { it.dayName(context) }
            "$time - $days"
        }
    }

    /**
     * Public wrappers expose the private lookup tables as extensions; WeekdayComparator imports
     * dayNumber from here.
     */
    fun LearningReminderWeekDay.dayNumber(): Int = weekdayNumber()

    fun LearningReminderWeekDay.dayName(context: Context): String = weekdayLabel(context)

    fun LearningReminder.reminderTimeName(context: Context): String {
        return this.habit.reminderTimeName(context)
    }

    /**
     * The when is an exhaustive expression with no else, so a new LearningReminderHabit value
     * fails to compile until a label is added.
     */
    private fun LearningReminderHabit.reminderTimeName(context: Context) : String {
        return when (this) {
            LearningReminderHabit.AROUND_BREAKFAST -> context.getString(R.string.reminders_setreminder_option_breakfast)
            LearningReminderHabit.ON_THE_GO -> context.getString(R.string.reminders_setreminder_option_onthego)
            LearningReminderHabit.AROUND_LUNCHTIME -> context.getString(R.string.reminders_setreminder_option_lunchtime)
            LearningReminderHabit.DURING_MY_BREAK -> context.getString(R.string.reminders_setreminder_option_breaktime)
            LearningReminderHabit.ON_MY_WAY_HOME -> context.getString(R.string.reminders_setreminder_option_wayhome)
            LearningReminderHabit.AROUND_DINNER -> context.getString(R.string.reminders_setreminder_option_dinner)
        }
    }

    /**
     * Monday-first numbering from 1 to 7; WeekdayComparator subtracts these values.
     */
    private fun LearningReminderWeekDay.weekdayNumber(): Int {
        return when (this) {
            LearningReminderWeekDay.SUNDAY -> 7
            LearningReminderWeekDay.MONDAY -> 1
            LearningReminderWeekDay.TUESDAY -> 2
            LearningReminderWeekDay.WEDNESDAY -> 3
            LearningReminderWeekDay.THURSDAY -> 4
            LearningReminderWeekDay.FRIDAY -> 5
            LearningReminderWeekDay.SATURDAY -> 6
        }
    }

    /**
     * Same exhaustive mapping as the habit labels, one plural-day string per weekday.
     */
    private fun LearningReminderWeekDay.weekdayLabel(context: Context): String {
        return when (this) {
            LearningReminderWeekDay.SUNDAY -> context.getString(R.string.reminders_set_sundays)
            LearningReminderWeekDay.MONDAY -> context.getString(R.string.reminders_set_mondays)
            LearningReminderWeekDay.TUESDAY -> context.getString(R.string.reminders_set_tuesdays)
            LearningReminderWeekDay.WEDNESDAY -> context.getString(R.string.reminders_set_wednesdays)
            LearningReminderWeekDay.THURSDAY -> context.getString(R.string.reminders_set_thursdays)
            LearningReminderWeekDay.FRIDAY -> context.getString(R.string.reminders_set_fridays)
            LearningReminderWeekDay.SATURDAY -> context.getString(R.string.reminders_set_saturdays)
        }
    }
}
