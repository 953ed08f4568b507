package app.reminders

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Parcel
import app.common.util.hashBytes
import app.course.content.LearningReminder
import app.course.content.LearningReminderWeekDay
import com.cydelix.mobile.android.core.domain.receivers.LearningRemindersAlarmReceiver
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * FLAG_CANCEL_CURRENT drops any earlier intent with the same request code, so the extra always
 * carries this reminder's current data. FLAG_IMMUTABLE is required from Android 12 on.
 */
internal fun LearningReminder.createAlarmPendingIntent(context: Context): PendingIntent {
  return PendingIntent.getBroadcast(
    context,
    computeRequestCode(),
    Intent(context, LearningRemindersAlarmReceiver::class.java).putExtra(
      "learning.reminder",
      toParcel().run { marshall().also { recycle() } }
    ),
    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
  )!!
}

internal fun LearningReminder.toParcel(): Parcel = Parcel.obtain().apply {
  LearningReminder.write(this@toParcel, this, 0)
  // Rewinds so the parcel reads from the start.
  setDataPosition(0)
}

internal fun LearningReminder.getRequestCode(): Int =
  computeRequestCode()

internal fun ByteArray.unmarshallReminder(): LearningReminder {
  return Parcel.obtain().run {
    unmarshall(this@unmarshallReminder, 0, this@unmarshallReminder.size)
    // Unmarshalling leaves the position at the end, so rewind before create reads the fields.
    setDataPosition(0)
    LearningReminder.create(this).also { recycle() }
  }
}

// Request code is built from four bytes of the hash of the reminder's id and time
internal fun LearningReminder.computeRequestCode(): Int {
  val hash = hashBytes("$id:$hour:$minute")
  // This needs a hash of at least 16 bytes. A different id, hour or minute gives a different code
  // unless two hashes collide.
  return hash.slice(12..15).readInt()
}

internal fun formatTime(
  hour: Int,
  minute: Int,
  sourceTimeZone: TimeZone = TimeZone.getTimeZone("UTC"),
  destTimeZone: TimeZone = TimeZone.getDefault()
): String {
  return Calendar.getInstance().apply {
    // Today's date is used, so the time zone offset in force today applies.
    timeInMillis = System.currentTimeMillis()
    set(Calendar.HOUR_OF_DAY, hour)
    set(Calendar.MINUTE, minute)
    timeZone = sourceTimeZone
    // Reading the fields resolves the time set above in the source time zone
    get(Calendar.HOUR_OF_DAY)
    get(Calendar.MINUTE)
    // The instant is fixed by now, so switching zones only changes the shown fields. For example,
    // 09:00 UTC prints as 10:00 at UTC+1.
    timeZone = destTimeZone
  }.let {
    SimpleDateFormat("HH:mm", Locale.ENGLISH)
      .apply { timeZone = it.timeZone }
      .format(it.time)
  }
}

internal fun formatReminderTime(
  reminder: LearningReminder,
  sourceTimeZone: TimeZone = TimeZone.getTimeZone("UTC"),
  destTimeZone: TimeZone = TimeZone.getDefault()
): String {
  return formatTime(reminder.hour, reminder.minute, sourceTimeZone, destTimeZone)
}

private fun List<Byte>.readInt(offset: Int = 0): Int {
  // Big-endian. The and(0xff) stops sign extension, so bytes 01 02 03 04 give 0x01020304 =
  // 16909060.
  return (this[offset].toInt().and(0xff).shl(24))
    .or(this[offset + 1].toInt().and(0xff).shl(16))
    .or(this[offset + 2].toInt().and(0xff).shl(8))
    .or(this[offset + 3].toInt().and(0xff))
}

internal fun nextTriggerMillis(calendarProvider: CalendarProvider, reminder: LearningReminder): Long {
  val calendars = buildAlarmCalendars(reminder.weekDays.map { dayOfWeekToCalendarDay(it) }, calendarProvider, reminder)
  val now = calendarProvider.create()
  // This takes the first entry after now in CalendarComparator order. If none is after now, the
  // first entry moves one week ahead. An empty days list makes calendars[0] throw.
  val nextTrigger = calendars.firstOrNull { it.after(now) }
    ?: calendars[0].also { it.add(Calendar.WEEK_OF_YEAR, 1) }
  return nextTrigger.timeInMillis
}

private fun dayOfWeekToCalendarDay(day: LearningReminderWeekDay): Int {
  return when (day) {
    LearningReminderWeekDay.SUNDAY -> Calendar.SUNDAY
    LearningReminderWeekDay.MONDAY -> Calendar.MONDAY
    LearningReminderWeekDay.TUESDAY -> Calendar.TUESDAY
    LearningReminderWeekDay.WEDNESDAY -> Calendar.WEDNESDAY
    LearningReminderWeekDay.THURSDAY -> Calendar.THURSDAY
    LearningReminderWeekDay.FRIDAY -> Calendar.FRIDAY
    LearningReminderWeekDay.SATURDAY -> Calendar.SATURDAY
  }
}

private fun buildAlarmCalendars(
  days: List<Int>,
  calendarProvider: CalendarProvider,
  reminder: LearningReminder
): List<Calendar> {
  // Each calendar is set within the current local week, so a day that has already passed can
  // come before now.
  return days.map { day ->
    calendarProvider.create().apply {
      set(Calendar.HOUR_OF_DAY, reminder.hour)
      set(Calendar.MINUTE, reminder.minute)
      set(Calendar.SECOND, 0)
      set(Calendar.MILLISECOND, 0)
      // The days are the device's local days: today's instant at the stored UTC time is read in the
      // local zone, and setting the day there keeps the local time of day.
      val utcTime = timeInMillis
      timeZone = TimeZone.getDefault()
      timeInMillis = utcTime
      set(Calendar.DAY_OF_WEEK, day)
    }
  }
    .sortedWith(CalendarComparator())
}
