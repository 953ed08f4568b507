package app.reminders

import java.util.Calendar

/**
 * Makes calendars set to now, in the device's time zone.
 */
open class CalendarProvider {
    open fun create(): Calendar = Calendar.getInstance()
}

/**
 * Orders calendars by the instant they stand for.
 */
class CalendarComparator : Comparator<Calendar> {
    override fun compare(first: Calendar, second: Calendar): Int = first.compareTo(second)
}
