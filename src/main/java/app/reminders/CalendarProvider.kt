package app.reminders

import java.util.Calendar
import java.util.TimeZone

/**
 * Makes calendars set to now, in UTC: the zone that reminders keep their time of day in.
 */
open class CalendarProvider {
    open fun create(): Calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
}

/**
 * Orders calendars by the instant they stand for.
 */
class CalendarComparator : Comparator<Calendar> {
    override fun compare(first: Calendar, second: Calendar): Int = first.compareTo(second)
}
