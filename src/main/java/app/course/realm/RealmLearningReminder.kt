package app.course.realm

import io.realm.RealmList

/**
 * A learning reminder as the local database stores it: under a key made of its id and time, with
 * its weekdays and habit as text.
 */
class RealmLearningReminder(
    val key: String,
    val id: String,
    val hour: Int,
    val minute: Int,
    val weekDays: RealmList<String>,
    val habit: String
) {
    companion object {
        fun createId(id: String, hour: Int, minute: Int) = "$id:$hour:$minute"
    }
}
