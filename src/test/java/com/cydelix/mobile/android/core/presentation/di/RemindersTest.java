/*
 * Robolectric tests of learning reminders, run with Asia/Kolkata (UTC+5:30) as the JVM's default
 * zone, which setUp sets and tearDown restores. Screens open through commands of an activity graph
 * built from the launched MainActivity's component. Reminders are made with the create use case
 * and read back from reminderStore, while alarms, notifications and logs are read through
 * Robolectric shadows. Stored reminders hold their time in UTC, and screens, alarms and
 * notifications show local time, so expected values differ by five and a half hours. deliver()
 * hands broadcasts to the manifest's receivers.
 */
package com.cydelix.mobile.android.core.presentation.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.course.content.LearningReminder;
import app.course.content.LearningReminderHabit;
import app.course.content.LearningReminderWeekDay;
import app.shared.mobile.android.core.ui.component.ComponentContext;

import com.cydelix.mobile.android.core.presentation.MainActivity;
import com.cydelix.mobile.android.core.presentation.settings.screen.AddEditReminderScreen;
import com.cydelix.mobile.android.fr.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import support.App;

import static app.course.content.LearningReminderWeekDay.FRIDAY;
import static app.course.content.LearningReminderWeekDay.MONDAY;
import static app.course.content.LearningReminderWeekDay.SUNDAY;
import static app.course.content.LearningReminderWeekDay.TUESDAY;
import static app.course.content.LearningReminderWeekDay.WEDNESDAY;

/**
 * The learning reminders as a user meets them, on a device at UTC+5:30: the add/edit screen opened
 * through its command, the alarm, the notification and a change of time zone.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The default time zone is JVM-wide, so the previous one is kept here for tearDown; leaving
     * Kolkata set would shift times in tests run later.
     */
    private TimeZone deviceZone;
    private MainActivity activity;
    private DaggerAppComponent component;

    @Before
    public void setUp() {
        deviceZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        App.synchronousBackground();
        activity = App.launch(null).get();
        // The activity's component is cast to the generated class to reach its stores, modules and
        // the inner MainActivityGraph.
        component = (DaggerAppComponent) ComponentContext.getComponent(activity);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(deviceZone);
    }

    @Test
    public void addReminderSavesItsLocalTimeAsUtcAndSetsItsAlarmOnTheLocalDay() {
        View view = openAddEdit(null);
        assertEquals(View.GONE, view.findViewById(R.id.reminder_time_and_frequency).getVisibility());
        // The time section is hidden until a habit is picked; the sixth habit, saved as
        // AROUND_DINNER, presets 20:00. The two weekday toggles then leave Monday as the only day,
        // as the saved set shows.
        child(view, R.id.reminder_habits, 5).performClick();
        assertEquals("20:00", text(view, R.id.reminder_time));
        child(view, R.id.reminder_weekdays, 2).performClick();
        child(view, R.id.reminder_weekdays, 4).performClick();
        view.findViewById(R.id.reminder_time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 03:00 local at UTC+5:30 is 21:30 UTC the day before, and that hour and minute are what
        // get saved. The weekday stays the local Monday, on which the alarm fires at 03:00.
        picker.updateTime(3, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("03:00", text(view, R.id.reminder_time));
        view.findViewById(R.id.reminder_save).performClick();
        App.idle();

        List<LearningReminder> saved = component.reminderStore.get().all();
        assertEquals(1, saved.size());
        LearningReminder reminder = saved.get(0);
        assertEquals(21, reminder.getHour());
        assertEquals(30, reminder.getMinute());
        assertEquals(EnumSet.of(MONDAY), reminder.getWeekDays());
        assertEquals(LearningReminderHabit.AROUND_DINNER, reminder.getHabit());
        assertEquals(1, alarms().getScheduledAlarms().size());
        ZonedDateTime alarm = Instant.ofEpochMilli(alarms().peekNextScheduledAlarm().triggerAtTime).atZone(ZoneId.of("Asia/Kolkata"));
        assertEquals(DayOfWeek.MONDAY, alarm.getDayOfWeek());
        assertEquals(LocalTime.of(3, 0), alarm.toLocalTime());
        // The created event carries the saved reminder's id, and saving closes the add/edit
        // screen.
        assertEquals(reminder.getId(), lastTracked("reminder:created"));
        assertFalse(App.screen(activity) instanceof AddEditReminderScreen);
    }

    @Test
    public void addReminderWithNotificationsOffOffersTheSettingsPage() {
        // With notifications disabled, saving shows an alert with the settings intro text instead,
        // and its positive button starts the app notification settings action.
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        View view = openAddEdit(null);
        child(view, R.id.reminder_habits, 0).performClick();
        view.findViewById(R.id.reminder_save).performClick();
        App.idle();

        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.reminders_settings_introbody),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void weekdayTogglesCountTheDaysAndNoDayDisablesSave() {
        View view = openAddEdit(null);
        // After habit 0, toggling weekdays 0 and 2 leaves one day. Toggling weekday 4 then leaves
        // none, which reads "0 times a week" and disables save.
        child(view, R.id.reminder_habits, 0).performClick();
        child(view, R.id.reminder_weekdays, 0).performClick();
        child(view, R.id.reminder_weekdays, 2).performClick();
        assertEquals("1 time a week", text(view, R.id.reminder_times_per_week));
        assertTrue(view.findViewById(R.id.reminder_save).isEnabled());
        child(view, R.id.reminder_weekdays, 4).performClick();
        assertEquals("0 times a week", text(view, R.id.reminder_times_per_week));
        assertFalse(view.findViewById(R.id.reminder_save).isEnabled());
    }

    @Test
    public void editReminderShowsItsValuesAndSaveReplacesIt() {
        // Created at 13:00 UTC, the reminder shows as 18:30 local. Weekday row 0 is Monday and row
        // 6 is Sunday, and the third habit is checked for AROUND_LUNCHTIME.
        LearningReminder old = create(13, 0, EnumSet.of(MONDAY, SUNDAY), LearningReminderHabit.AROUND_LUNCHTIME);
        View view = openAddEdit(old);
        assertEquals(context.getString(R.string.reminders_editreminder_title),
                ((Toolbar) view.findViewById(R.id.add_edit_reminder_toolbar)).getTitle().toString());
        assertEquals("18:30", text(view, R.id.reminder_time));
        assertTrue(child(view, R.id.reminder_habits, 2).isChecked());
        assertTrue(child(view, R.id.reminder_weekdays, 0).isChecked());
        assertFalse(child(view, R.id.reminder_weekdays, 1).isChecked());
        assertTrue(child(view, R.id.reminder_weekdays, 6).isChecked());
        assertEquals(View.VISIBLE, view.findViewById(R.id.reminder_delete).getVisibility());
        // Unticking Sunday and saving stores a reminder with a new id in place of the old one,
        // Monday only and still 13:00 UTC. One alarm is set, and the saved event names the new id.
        child(view, R.id.reminder_weekdays, 6).performClick();
        view.findViewById(R.id.reminder_save).performClick();
        App.idle();

        List<LearningReminder> saved = component.reminderStore.get().all();
        assertEquals(1, saved.size());
        assertNotEquals(old.getId(), saved.get(0).getId());
        assertEquals(EnumSet.of(MONDAY), saved.get(0).getWeekDays());
        assertEquals(13, saved.get(0).getHour());
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertEquals(saved.get(0).getId(), lastTracked("reminder:saved"));
    }

    @Test
    public void deleteReminderRemovesItAndCancelsItsAlarm() {
        // Creating the reminder already sets its alarm, so the delete can be seen to cancel it.
        LearningReminder reminder = create(6, 0, EnumSet.of(FRIDAY), LearningReminderHabit.AROUND_BREAKFAST);
        assertEquals(1, alarms().getScheduledAlarms().size());
        openAddEdit(reminder).findViewById(R.id.reminder_delete).performClick();
        App.idle();

        assertTrue(component.reminderStore.get().all().isEmpty());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertFalse(App.screen(activity) instanceof AddEditReminderScreen);
    }

    @Test
    public void alarmShowsTheNotificationSetsTheNextOneAndOpensTheApp() throws Exception {
        LearningReminder reminder = create(13, 0, EnumSet.of(SUNDAY, MONDAY), LearningReminderHabit.AROUND_LUNCHTIME);
        // The scheduled alarm's pending intent is delivered as the broadcast it would send on
        // firing.
        deliver(shadowOf(alarms().peekNextScheduledAlarm().operation).getSavedIntent());

        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Around lunchtime", shadowOf(notification).getContentTitle().toString());
        // 13:00 UTC shows as 18:30, and the days read Monday before Sunday although they were
        // passed as Sunday first.
        assertEquals("18:30 - Mondays, Sundays", shadowOf(notification).getContentText().toString());
        assertEquals(reminder.getId(), lastTracked("reminder:shown"));
        assertEquals(1, alarms().getScheduledAlarms().size());
        // After showing, the alarm is set again for a later time, still one alarm in all.
        assertTrue(alarms().peekNextScheduledAlarm().triggerAtTime > System.currentTimeMillis());

        // Launching from the notification's content intent logs the opened event for the same
        // reminder.
        App.launch(shadowOf(notification.contentIntent).getSavedIntent());
        assertEquals(reminder.getId(), lastTracked("reminder:opened"));
    }

    @Test
    public void timeZoneChangeSetsTheAlarmsAgainAndLogsAFailure() throws Exception {
        // The reminder is put straight into the store; after the time-zone broadcast exactly one
        // alarm is set.
        component.reminderStore.get().put(new LearningReminder("r1", 8, 0, EnumSet.of(TUESDAY), LearningReminderHabit.ON_THE_GO));
        deliver(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        assertEquals(1, alarms().getScheduledAlarms().size());

        // An entry under key r2 in the "reminders" preferences that is not a reminder makes the
        // next rescheduling fail, which is logged with a message starting as asserted.
        context.getSharedPreferences("reminders", Context.MODE_PRIVATE).edit().putString("r2", "not a reminder").commit();
        deliver(new Intent(Intent.ACTION_TIME_CHANGED));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("Failed to reschedule alarms on time change")));
    }

    @Test
    public void reminderListShowsEachReminderAndOpensItForEditing() {
        // 13:00 UTC shows as 18:30 and 02:30 UTC as 08:00, and a set of all days reads "Every
        // day". The add action follows the two reminder rows at index 2.
        LearningReminder reminder = create(13, 0, EnumSet.of(SUNDAY, WEDNESDAY, MONDAY), LearningReminderHabit.AROUND_DINNER);
        create(2, 30, EnumSet.allOf(LearningReminderWeekDay.class), LearningReminderHabit.AROUND_BREAKFAST);
        graph().remindersScreenCommand.get().execute();
        ViewGroup actions = App.screen(activity).getView().findViewById(R.id.info_actions);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < actions.getChildCount(); i++) {
            rows.add(((TextView) actions.getChildAt(i)).getText().toString());
        }
        assertTrue(rows.contains("Around dinner: 18:30 - Mondays, Wednesdays, Sundays"));
        assertTrue(rows.contains("Around breakfast: 08:00 - Every day"));
        assertEquals(context.getString(R.string.reminders_add), rows.get(2));

        // Tapping the dinner row opens the add/edit screen showing its local time with the sixth
        // habit checked.
        actions.getChildAt(rows.indexOf("Around dinner: 18:30 - Mondays, Wednesdays, Sundays")).performClick();
        assertEquals("18:30", text(App.screen(activity).getView(), R.id.reminder_time));
        assertTrue(child(App.screen(activity).getView(), R.id.reminder_habits, 5).isChecked());
    }

    private DaggerAppComponent.MainActivityGraph graph() {
        // A new graph is built per call; the commands it provides act on the same activity.
        return component.new MainActivityGraph(activity);
    }

    private View openAddEdit(LearningReminder reminder) {
        // Null opens the screen for a new reminder, and a reminder opens it for editing; the
        // returned view is that of the screen now shown.
        graph().addEditReminderScreenCommand.get().execute(reminder);
        return App.screen(activity).getView();
    }

    private LearningReminder create(int hour, int minute, EnumSet<LearningReminderWeekDay> days, LearningReminderHabit habit) {
        // Blocks until the use case finishes, which also sets the reminder's alarm, as the delete
        // test shows.
        return component.remindersModule.createLearningReminderUseCase.get().create(hour, minute, days, habit).blockingGet();
    }

    /** Hands the broadcast to the receivers that the app's manifest declares for it, as Android does. */
    private void deliver(Intent intent) throws Exception {
        // Only receivers the package manager resolves for the intent are called. Each is built
        // through its no-argument constructor and given the application context, and any
        // reflection or onReceive exception fails the test.
        for (ResolveInfo receiver : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(context, intent);
        }
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    private static String lastTracked(String event) {
        // Reads the reminder_id parameter of the last event logged under this name.
        return FirebaseAnalytics.getInstance(null).getLastParams(event).getString("reminder_id");
    }

    private static CompoundButton child(View view, int list, int index) {
        // Returns the index-th child of the container with the given id, which must be a
        // CompoundButton such as a habit or weekday toggle.
        return (CompoundButton) ((ViewGroup) view.findViewById(list)).getChildAt(index);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
