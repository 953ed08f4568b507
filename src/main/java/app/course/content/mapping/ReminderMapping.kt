/*
 * Converts learning reminders between domain and Realm form, storing weekdays and the habit as
 * lowercase strings. Each enum has a to-string and a from-string function, and the string sets in
 * each pair must match exactly. The from-string functions throw IllegalArgumentException on any
 * other string, so one bad stored weekday or habit makes the whole reminder fail to load.
 */
package app.course.content.mapping

import app.course.realm.RealmLearningReminder
import app.course.content.LearningReminder
import app.course.content.LearningReminderHabit
import app.course.content.LearningReminderWeekDay
import io.realm.RealmList

/**
 * The when has no else, so adding a weekday to the enum fails to compile until it is mapped here.
 */
fun LearningReminderWeekDay.weekDayToString(): String =
    when (this) {
        LearningReminderWeekDay.SUNDAY -> "sunday"
        LearningReminderWeekDay.MONDAY -> "monday"
        LearningReminderWeekDay.TUESDAY -> "tuesday"
        LearningReminderWeekDay.WEDNESDAY -> "wednesday"
        LearningReminderWeekDay.THURSDAY -> "thursday"
        LearningReminderWeekDay.FRIDAY -> "friday"
        LearningReminderWeekDay.SATURDAY -> "saturday"
    }

/**
 * Matching is exact and case-sensitive, so "Sunday" or " sunday" throws.
 */
fun String.weekDayFromString(): LearningReminderWeekDay =
    when (this) {
        "sunday" -> {
            LearningReminderWeekDay.SUNDAY
        }
        "monday" -> {
            LearningReminderWeekDay.MONDAY
        }
        "tuesday" -> {
            LearningReminderWeekDay.TUESDAY
        }
        "wednesday" -> {
            LearningReminderWeekDay.WEDNESDAY
        }
        "thursday" -> {
            LearningReminderWeekDay.THURSDAY
        }
        "friday" -> {
            LearningReminderWeekDay.FRIDAY
        }
        "saturday" -> {
            LearningReminderWeekDay.SATURDAY
        }
        else -> {
            throw IllegalArgumentException("Cannot convert $this to LearningReminderWeekDay")
        }
    }

/**
 * No else branch, so a new habit must be given a string here before the code compiles.
 */
fun LearningReminderHabit.habitToString(): String =
    when (this) {
        LearningReminderHabit.AROUND_BREAKFAST -> {
            "around_breakfast"
        }
        LearningReminderHabit.ON_THE_GO -> {
            "on_the_go"
        }
        LearningReminderHabit.AROUND_LUNCHTIME -> {
            "around_lunchtime"
        }
        // The stored string is "during_my", not the full enum name, and habitFromString matches
        // exactly this, so changing one side alone breaks reading saved reminders.
        LearningReminderHabit.DURING_MY_BREAK -> {
            "during_my"
        }
        LearningReminderHabit.ON_MY_WAY_HOME -> {
            "on_my_way_home"
        }
        LearningReminderHabit.AROUND_DINNER -> {
            "around_dinner"
        }
    }

/**
 * The exact inverse of habitToString. Any string it did not produce, an empty one included,
 * throws.
 */
fun String.habitFromString(): LearningReminderHabit =
    when (this) {
        "around_breakfast" -> {
            LearningReminderHabit.AROUND_BREAKFAST
        }
        "on_the_go" -> {
            LearningReminderHabit.ON_THE_GO
        }
        "around_lunchtime" -> {
            LearningReminderHabit.AROUND_LUNCHTIME
        }
        "during_my" -> {
            LearningReminderHabit.DURING_MY_BREAK
        }
        "on_my_way_home" -> {
            LearningReminderHabit.ON_MY_WAY_HOME
        }
        "around_dinner" -> {
            LearningReminderHabit.AROUND_DINNER
        }
        else -> {
            throw IllegalArgumentException("Cannot convert $this to LearningReminderHabit")
        }
    }

/**
 * The Realm id is built from id, hour and minute. The weekdays are spread as varargs into the
 * RealmList in the set's iteration order.
 */
fun LearningReminder.toRealmReminder() =
    RealmLearningReminder(
        RealmLearningReminder.createId(id, hour, minute),
        id,
        hour,
        minute,
        RealmList(*weekDays.map(LearningReminderWeekDay::weekDayToString).toTypedArray()),
        habit.habitToString()
    )

/**
 * toSet removes repeated days, so a stored list of monday and monday gives one MONDAY. An unknown
 * weekday or habit string throws here.
 */
fun RealmLearningReminder.toDomainReminder() = LearningReminder(
    id,
    hour,
    minute,
    weekDays.map(String::weekDayFromString).toSet(),
    habit.habitFromString()
)
