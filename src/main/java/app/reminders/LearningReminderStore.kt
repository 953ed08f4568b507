/*
 * Persists each learning reminder in SharedPreferences as a JSON string under its id, so saving a
 * reminder whose id is already stored replaces the old one. write and read handle the same object
 * shape, and all decodes every stored value.
 */
package app.reminders

import android.content.SharedPreferences
import app.course.content.LearningReminder
import app.course.content.LearningReminderHabit
import app.course.content.LearningReminderWeekDay
import org.json.JSONArray
import org.json.JSONObject

/**
 * The learning reminders saved on this device, by id.
 */
class LearningReminderStore(private val preferences: SharedPreferences) {

    /**
     * Decodes every entry in these preferences, so they must hold reminders only; a value that is
     * not a string fails the cast. The order of the list follows the map and is not specified.
     */
    fun all(): List<LearningReminder> = preferences.all.values.map { read(JSONObject(it as String)) }

    fun put(reminder: LearningReminder) {
        // apply writes to disk in the background, but later reads of these preferences see the
        // change at once.
        preferences.edit().putString(reminder.id, write(reminder).toString()).apply()
    }

    fun remove(reminder: LearningReminder) {
        preferences.edit().remove(reminder.id).apply()
    }

    /**
     * Weekdays and habit are stored by constant name, so renaming one of those constants makes
     * earlier saved reminders fail in read.
     */
    private fun write(reminder: LearningReminder) = JSONObject()
        .put("id", reminder.id).put("hour", reminder.hour).put("minute", reminder.minute)
        .put("weekDays", JSONArray(reminder.weekDays.map { it.name })).put("habit", reminder.habit.name)

    private fun read(json: JSONObject): LearningReminder {
        val days = json.getJSONArray("weekDays")
        // Weekdays come back as a set, so duplicates collapse; an unknown name makes valueOf throw
        // IllegalArgumentException.
        return LearningReminder(
            json.getString("id"), json.getInt("hour"), json.getInt("minute"),
            (0 until days.length()).map { LearningReminderWeekDay.valueOf(days.getString(it)) }.toSet(),
            LearningReminderHabit.valueOf(json.getString("habit"))
        )
    }
}
