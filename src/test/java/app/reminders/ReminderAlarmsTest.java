/*
 * Checks nextTriggerMillis against a fixed "now" and a chosen device time zone. The helper next
 * gives the code a CalendarProvider whose calendars are set to the given UTC instant, swaps the
 * JVM default zone to stand in for the device, and prints the result as an ISO instant. The
 * default zone is restored in finally, so a failing assertion does not leak the zone into later
 * tests. Reminder hour and minute are stored in UTC.
 */
package app.reminders;

import static org.junit.Assert.assertEquals;

import app.course.content.LearningReminder;
import app.course.content.LearningReminderHabit;
import app.course.content.LearningReminderWeekDay;

import java.time.Instant;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.TimeZone;

import org.junit.Test;

public class ReminderAlarmsTest {
    private static final LearningReminder REMINDER = new LearningReminder("r", 10, 0,
            EnumSet.of(LearningReminderWeekDay.MONDAY, LearningReminderWeekDay.FRIDAY), LearningReminderHabit.ON_THE_GO);

    @Test
    public void nextTriggerIsTheFirstReminderDayAfterNowElseTheFirstOfNextWeek() {
        // 2024-01-03 is a Wednesday, so with Monday and Friday reminders the next trigger is
        // Friday the 5th at 10:00.
        assertEquals("2024-01-05T10:00:00Z", next("UTC", "2024-01-03T12:00:00Z", REMINDER));
        // From Saturday the 6th no reminder day is left in the week, so the trigger wraps to
        // Monday the 8th.
        assertEquals("2024-01-08T10:00:00Z", next("UTC", "2024-01-06T12:00:00Z", REMINDER));
        // On Monday at 09:00 that same day's 10:00 is still ahead, so it is chosen.
        assertEquals("2024-01-01T10:00:00Z", next("UTC", "2024-01-01T09:00:00Z", REMINDER));
    }

    /** Mondays at 21:00 and at 03:00 local time, stored (as the add screen does) as UTC hour and minute. */
    @Test
    public void nextTriggerIsOnTheChosenLocalDayAtTheChosenLocalTimeInAnyZone() {
        String wednesday = "2024-01-03T12:00:00Z";
        // New York is UTC-5 in January: 02:00 UTC on Tuesday is 21:00 on Monday locally, so the
        // UTC date is a day after the local Monday.
        assertEquals("2024-01-09T02:00:00Z", next("America/New_York", wednesday, monday(2, 0)));
        // 08:00 UTC is 03:00 Monday in New York, so UTC and local day agree.
        assertEquals("2024-01-08T08:00:00Z", next("America/New_York", wednesday, monday(8, 0)));
        // Kolkata is UTC+5:30: 15:30 UTC is 21:00 Monday locally.
        assertEquals("2024-01-08T15:30:00Z", next("Asia/Kolkata", wednesday, monday(15, 30)));
        // 21:30 UTC on Sunday is 03:00 Monday in Kolkata, so the UTC date falls a day before the
        // local Monday.
        assertEquals("2024-01-07T21:30:00Z", next("Asia/Kolkata", wednesday, monday(21, 30)));
    }

    private static LearningReminder monday(int utcHour, int utcMinute) {
        return new LearningReminder("r", utcHour, utcMinute, EnumSet.of(LearningReminderWeekDay.MONDAY), LearningReminderHabit.AROUND_DINNER);
    }

    private static String next(String zone, String now, LearningReminder reminder) {
        CalendarProvider at = new CalendarProvider() {
            @Override
            public Calendar create() {
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                calendar.setTimeInMillis(Instant.parse(now).toEpochMilli());
                return calendar;
            }
        };
        // Saved before the switch so the finally block can put the device zone back.
        TimeZone deviceZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone(zone));
        try {
            return Instant.ofEpochMilli(ReminderAlarmsKt.nextTriggerMillis(at, reminder)).toString();
        } finally {
            TimeZone.setDefault(deviceZone);
        }
    }
}
