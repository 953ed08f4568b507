package app.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.course.content.LearningReminder;
import app.course.content.LearningReminderHabit;
import app.course.content.LearningReminderWeekDay;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.TimeZone;

import org.junit.Test;

public class ReminderAlarmsTest {
    private static final LearningReminder REMINDER = new LearningReminder("r", 10, 0,
            EnumSet.of(LearningReminderWeekDay.MONDAY, LearningReminderWeekDay.FRIDAY), LearningReminderHabit.ON_THE_GO);

    @Test
    public void nextTriggerIsTheFirstReminderDayAfterNowElseTheFirstOfNextWeek() {
        assertEquals("2024-01-05T10:00:00Z", next("2024-01-03T12:00:00Z"));
        assertEquals("2024-01-08T10:00:00Z", next("2024-01-06T12:00:00Z"));
        assertEquals("2024-01-01T10:00:00Z", next("2024-01-01T09:00:00Z"));
    }

    @Test
    public void nextTriggerKeepsTheReminderTimeInUtcWhateverTheDeviceZone() {
        TimeZone deviceZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            long now = System.currentTimeMillis();
            long next = ReminderAlarmsKt.nextTriggerMillis(new CalendarProvider(), REMINDER);
            ZonedDateTime utc = Instant.ofEpochMilli(next).atZone(ZoneOffset.UTC);
            assertEquals(10, utc.getHour());
            assertEquals(0, utc.getMinute());
            assertTrue(utc.getDayOfWeek() == DayOfWeek.MONDAY || utc.getDayOfWeek() == DayOfWeek.FRIDAY);
            assertTrue(next > now && next <= now + 7 * 24 * 3600 * 1000L);
        } finally {
            TimeZone.setDefault(deviceZone);
        }
    }

    private static String next(String now) {
        CalendarProvider at = new CalendarProvider() {
            @Override
            public Calendar create() {
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                calendar.setTimeInMillis(Instant.parse(now).toEpochMilli());
                return calendar;
            }
        };
        return Instant.ofEpochMilli(ReminderAlarmsKt.nextTriggerMillis(at, REMINDER)).toString();
    }
}
