/*
 * Models a recurring learning reminder and moves it through an Android Parcel by hand. write and
 * create must handle the fields in the same order: id, hour, minute, weekdays, habit.
 */
package app.course.content

import android.os.Parcel

enum class LearningReminderWeekDay {
    /**
     * Parcels carry names, not ordinals, so reordering these constants keeps old parcels readable,
     * while renaming one breaks them.
     */
    SUNDAY, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY
}

enum class LearningReminderHabit {
    AROUND_BREAKFAST, ON_THE_GO, AROUND_LUNCHTIME, DURING_MY_BREAK, ON_MY_WAY_HOME, AROUND_DINNER
}

/**
 * A reminder to learn at a time of day (stored in UTC) on some days of the week.
 */
data class LearningReminder(
    val id: String,
    val hour: Int,
    val minute: Int,
    val weekDays: Set<LearningReminderWeekDay>,
    val habit: LearningReminderHabit
) {
    companion object {
        @JvmStatic
        fun write(reminder: LearningReminder, parcel: Parcel, flags: Int) {
            parcel.writeString(reminder.id)
            parcel.writeInt(reminder.hour)
            parcel.writeInt(reminder.minute)
            // Weekdays go as a list of names; the set already holds no duplicates.
            parcel.writeStringList(reminder.weekDays.map { it.name })
            parcel.writeString(reminder.habit.name)
        }

        /**
         * Reads back in write's order; a missing string or an unknown name throws.
         */
        @JvmStatic
        fun create(parcel: Parcel): LearningReminder = LearningReminder(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.createStringArrayList()!!.map { LearningReminderWeekDay.valueOf(it) }.toSet(),
            LearningReminderHabit.valueOf(parcel.readString()!!)
        )
    }
}
