/*
 * Walks the settings screen as a learner who already has a stored login, each test starting from a
 * launched MainActivity with background work run at once and the demo login saved. openSettings is
 * the one way in: profile tab, first entry of the info actions, then the settings view is
 * returned. confirm presses the positive button of the newest dialog and is used for logout and
 * deletion. Saved values are read back from the "app" preferences, the file App.loggedIn writes
 * its auth entry to. The microphone tests drive ShadowAudioRecord, whose source tearDown clears
 * after every test.
 */
package com.cydelix.mobile.android.core.presentation.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cydelix.mobile.android.core.data.entities.ApiStatistics;
import com.cydelix.mobile.android.core.presentation.MainActivity;
import com.cydelix.mobile.android.core.presentation.alerts.GoBackCommand;
import com.cydelix.mobile.android.core.presentation.alerts.PathManager;
import com.cydelix.mobile.android.core.presentation.di.Components;
import com.cydelix.mobile.android.core.presentation.legal.screens.LegalPageScreen;
import com.cydelix.mobile.android.core.presentation.login.LoginScreens;
import com.cydelix.mobile.android.core.presentation.onboarding.screens.WelcomeScreen;
import com.cydelix.mobile.android.core.presentation.purchase.screens.PurchaseScreen;
import com.cydelix.mobile.android.core.presentation.reminders.permissions.MicrophonePermissions;
import com.cydelix.mobile.android.core.presentation.settings.screen.MicrophoneSettingsSceen;
import com.cydelix.mobile.android.core.presentation.settings.screen.RemindersScreen;
import com.cydelix.mobile.android.core.presentation.settings.screen.SettingsScreen;
import com.cydelix.mobile.android.core.presentation.settings.viewmodel.MicrophoneSettingsViewModelImpl;
import com.cydelix.mobile.android.core.presentation.settings.viewmodel.RmsUpdateHandler;
import com.cydelix.mobile.android.fr.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.App;

/**
 * The settings as a learner with a stored login reaches them: profile tab, then "Settings", then each entry.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The application context, the same one the app runs with, so preferences and files read here
     * are the ones the screens write.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
    /**
     * Kept so a test can drive the activity's lifecycle through pause, stop, restart and resume.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // Set before launch so that the work the activity starts on open finishes on the test
        // thread.
        App.synchronousBackground();
        App.loggedIn();
        controller = App.launch(null);
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // The audio source is set through a static call, so without clearing it the loud source of
        // the microphone test would reach later tests.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void entriesShowTheirValuesAndSwitchesAreSavedAndShownOnReturn() {
        View view = openSettings();
        // With nothing stored for them, the gain shows 50 and reminders show the no-reminders
        // text; the push token must be present and the build version reads 1.3.
        assertEquals("1.3", text(view, R.id.settings_build_version));
        assertFalse(text(view, R.id.settings_notification_token).isEmpty());
        assertEquals("50", text(view, R.id.settings_mic_gain));
        assertEquals(context.getString(R.string.settings_reminders_none), text(view, R.id.settings_reminders_body));
        // Each click toggles one switch and must write through to the preferences at once, before
        // the screen is left.
        view.findViewById(R.id.settings_sound_feedback).performClick();
        view.findViewById(R.id.settings_strict_mode).performClick();
        view.findViewById(R.id.settings_mobile_data_download).performClick();
        // Sound feedback is what the lesson player reads.
        assertFalse(preferences.getBoolean("sound_enabled", true));
        assertTrue(preferences.getBoolean("strict_mode", false));
        assertTrue(preferences.getBoolean("mobile_data_download", false));
        // Turning mobile data downloads on also sets download_mode to automatic_mobile, so the two
        // keys change together.
        assertEquals("automatic_mobile", preferences.getString("download_mode", null));

        // Back leaves settings and reopening builds a new view, so the checked states below come
        // from storage rather than from the old views.
        activity.onBackPressed();
        view = openSettings();
        assertFalse(checked(view, R.id.settings_sound_feedback));
        assertTrue(checked(view, R.id.settings_strict_mode));
        assertTrue(checked(view, R.id.settings_mobile_data_download));
    }

    @Test
    public void manualDownloadsLeaveTheMobileDataSwitchOff() {
        // With manual downloads stored before opening, the mobile data switch is disabled, so
        // download_mode is read when the screen is built.
        preferences.edit().putString("download_mode", "manual").commit();
        View view = openSettings();
        assertFalse(view.findViewById(R.id.settings_mobile_data_download).isEnabled());
    }

    @Test
    public void remindersEntryOpensTheReminders() {
        openSettings().findViewById(R.id.settings_reminders_body).performClick();
        assertTrue(App.screen(activity) instanceof RemindersScreen);
    }

    @Test
    public void displayLanguageAfterAnEmailLoginOpensTheLanguageSelectionAndSavesThePick() throws Exception {
        // A learner who logs in by e-mail, without the funnel: the backend offers four learn languages with the login.
        openSettings().findViewById(R.id.settings_logout).performClick();
        // After logging out, the demo account logs in again by e-mail on the welcome and login
        // screens of the same activity.
        confirm();
        LoginScreens.tap(activity, R.string.welcome_login);
        LoginScreens.logInAsDemo(activity);
        // Stops and starts leave one observer of the combinations: the change below warms the statistics once.
        for (int i = 0; i < 3; i++) {
            // Three full pause, stop, restart, resume cycles; the single statistics load asserted
            // below shows they do not pile up observers.
            controller.pause().stop().restart().resume();
        }
        List<ApiStatistics> fetched = new ArrayList<>();
        // skip(1) drops the first value the stream emits, so fetched counts only statistics loaded
        // after this point.
        Components.statistics().statisticsStream().skip(1).subscribe(fetched::add);
        View view = openSettings();
        // For this e-mail login the display language entry is visible and reads English.
        assertEquals(View.VISIBLE, view.findViewById(R.id.settings_display_language_button).getVisibility());
        assertEquals("English", text(view, R.id.settings_display_language));
        view.findViewById(R.id.settings_display_language_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog lists four languages; position 1 is Français, and clicking it stores fr as
        // the display language.
        assertEquals(4, dialog.getListView().getCount());
        assertEquals("Français", dialog.getListView().getItemAtPosition(1));
        dialog.getListView().performItemClick(null, 1, 1);
        App.idle();
        // The activity shows its texts again in the new language.
        assertTrue(activity.isDestroyed());
        // Exactly one statistics load follows the language change, and the stored
        // language_combination JSON carries displayLanguage fr.
        assertEquals(1, fetched.size());
        assertEquals("fr", new JSONObject(preferences.getString("language_combination", "")).getString("displayLanguage"));
    }

    @Test
    public void premiumSectionAnswersUnpaidAndItsBuyEntryOpensThePurchase() {
        View view = openSettings();
        // Without a purchase the premium details show the free text, and the buy entry opens
        // PurchaseScreen.
        assertEquals(context.getString(R.string.settings_premium_free), text(view, R.id.settings_premium_details));
        view.findViewById(R.id.settings_premium_buy).performClick();
        assertTrue(App.screen(activity) instanceof PurchaseScreen);
    }

    @Test
    public void deleteDownloadedDataDeletesWhatTheAppDownloaded() throws Exception {
        // One file under filesDir/lessons and one under cacheDir/content; both must be gone after
        // the delete entry is confirmed, followed by the confirmation toast.
        File lesson = new File(context.getFilesDir(), "lessons/demo/course/lesson.json");
        File content = new File(context.getCacheDir(), "content/item");
        for (File file : Arrays.asList(lesson, content)) {
            file.getParentFile().mkdirs();
            // createNewFile returns false for an existing file, so this also shows neither file
            // was there beforehand.
            assertTrue(file.createNewFile());
        }
        openSettings().findViewById(R.id.settings_delete_downloaded_data).performClick();
        confirm();
        assertFalse(lesson.exists());
        assertFalse(content.exists());
        assertEquals(context.getString(R.string.settings_delete_downloaded_data_toast_confirmation), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutReturnsToTheWelcomeScreen() {
        // Confirming the logout dialog shows the welcome screen, removes the auth entry and logs
        // session:ended.
        openSettings().findViewById(R.id.settings_logout).performClick();
        confirm();
        assertTrue(App.screen(activity) instanceof WelcomeScreen);
        assertFalse(preferences.contains("auth"));
        assertTrue(FirebaseAnalytics.getInstance(context).getLoggedEventNames().contains("session:ended"));
    }

    @Test
    public void legalEntryShowsThePageFileOfTheUsersLanguage() throws Exception {
        openSettings().findViewById(R.id.settings_privacy).performClick();
        // The WebView is looked up before the screen type is asserted; a wrong screen may already
        // fail here on a missing view.
        WebView page = App.screen(activity).getView().findViewById(R.id.legal_page_web_view);
        assertTrue(App.screen(activity) instanceof LegalPageScreen);
        assertEquals("file://" + new File(context.getCacheDir(), "legal/en-privacy.html").getCanonicalPath(),
                shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void supportEntriesOpenTheHelpPageAndAMail() {
        View view = openSettings();
        view.findViewById(R.id.settings_support).performClick();
        // Support opens the help URL from resources; contact opens a mailto intent to the support
        // address whose body starts with the build version line.
        assertEquals(context.getString(R.string.settings_support_url), shadowOf(activity).getNextStartedActivity().getDataString());
        view.findViewById(R.id.settings_contact).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals("mailto:" + context.getString(R.string.settings_support_email), mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("1.3\n"));
    }

    @Test
    public void notificationsOffShowsTheHintThatOpensTheirSettings() {
        // Notifications turned off at system level make opening settings report denied to
        // analytics and show the hint, whose tap opens the app's notification settings.
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        View hint = openSettings().findViewById(R.id.settings_reminders_notifications_off);
        assertEquals("denied", FirebaseAnalytics.getInstance(context).getLastParams("notifications:permission_checked").getString("status"));
        assertEquals(View.VISIBLE, hint.getVisibility());
        hint.performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void microphoneAsksForThePermissionShowsTheClampedLevelAndSavesTheGain() throws Exception {
        // A loud microphone that never pauses: a buffer of samples at full scale every 25 ms.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                // Every sample is Short.MIN_VALUE, the largest magnitude, so the measured level
                // sits at or above full scale and only clamping keeps the bar at 100.
                Arrays.fill(audioData, Short.MIN_VALUE);
                try {
                    // The sleep paces reads at 25 ms; an interrupt ends the read with 0 samples
                    // instead of a full buffer.
                    Thread.sleep(25);
                } catch (InterruptedException stopped) {
                    return 0;
                }
                return sizeInShorts;
            }
        });
        // Recording and the sampling of the level run on the app's own background threads.
        RxJavaPlugins.setIoSchedulerHandler(null);
        // Clearing both handlers undoes synchronousBackground for this test, so recording and
        // sampling run on real threads and the level arrives later on the main looper.
        RxJavaPlugins.setComputationSchedulerHandler(null);
        openSettings().findViewById(R.id.settings_microphone).performClick();
        assertTrue(App.screen(activity) instanceof MicrophoneSettingsSceen);
        // Opening the microphone screen requests RECORD_AUDIO; the grant is then given to the
        // shadow and delivered through onRequestPermissionsResult with the request code the
        // activity used.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.RECORD_AUDIO));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {PackageManager.PERMISSION_GRANTED});
        View view = App.screen(activity).getView();
        ProgressBar level = view.findViewById(R.id.mic_settings_level);
        // Polls for up to five seconds, draining the main looper every 20 ms, until a non-zero
        // level shows; a level that never arrives leaves 0 and fails the assertion below.
        for (long end = System.currentTimeMillis() + 5000; level.getProgress() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            App.idle();
        }
        // The loud signal, clamped to 1, fills the level bar to 100.
        assertEquals(100, level.getProgress());
        SeekBar gain = view.findViewById(R.id.mic_settings_gain);
        // The gain bar starts at 50 when no mic_gain is stored, and moving it to 80 saves 80 at
        // once, before leaving the screen.
        assertEquals(50, gain.getProgress());
        gain.setProgress(80);
        assertEquals(80, preferences.getInt("mic_gain", 0));

        // Back on settings, the gain entry reads the new value 80.
        activity.onBackPressed();
        assertEquals("80", text(App.screen(activity).getView(), R.id.settings_mic_gain));
    }

    @Test
    public void microphoneLevelIsClampedToZeroToOne() {
        // Builds the view model directly on the mic_gain preference and a GoBackCommand over the
        // activity's PathManager, without opening the microphone screen.
        MicrophoneSettingsViewModelImpl viewModel = new MicrophoneSettingsViewModelImpl(new MicrophonePermissions(),
                RxSharedPreferences.create(preferences).getInteger("mic_gain"), new GoBackCommand(new PathManager(activity)));
        // 1.4 is stored as 1 and -0.2 as 0: values above 1 or below 0 are cut to the nearest
        // bound.
        new RmsUpdateHandler(viewModel).invoke(1.4f);
        assertEquals(1f, viewModel.getRms().get(), 0f);
        new RmsUpdateHandler(viewModel).invoke(-0.2f);
        assertEquals(0f, viewModel.getRms().get(), 0f);
    }

    /**
     * Selects the profile tab, drains the looper and taps the first child of info_actions, which
     * must be the Settings entry; the assertion stops the test at once if another screen opens.
     */
    private View openSettings() {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation_bar)).setSelectedItemId(R.id.action_profile);
        App.idle();
        ((ViewGroup) App.screen(activity).getView().findViewById(R.id.info_actions)).getChildAt(0).performClick();
        assertTrue(App.screen(activity) instanceof SettingsScreen);
        return App.screen(activity).getView();
    }

    /**
     * Presses the positive button of the newest dialog and drains the main looper so the button's
     * action has finished before the test goes on.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static boolean checked(View view, int id) {
        return ((CompoundButton) view.findViewById(id)).isChecked();
    }
}
