/*
 * Tests launch, navigation and intent handling of MainActivity through the App support helpers.
 * setUp runs background work synchronously and counts the onboarding:step events already logged,
 * so tests compare only what their own launch adds. The tests cover start-up steps, the splash
 * step, field injection and result handler order, the locale taken from the saved language
 * combination, the bottom bar and its badge, back navigation, launch deep links, reminder extras
 * and Branch parameters.
 */
package com.cydelix.mobile.android.core.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.course.content.LearningReminder;
import app.course.content.LearningReminderHabit;
import app.course.content.LearningReminderWeekDay;

import com.cydelix.mobile.android.core.presentation.base.InfoScreen;
import com.cydelix.mobile.android.core.presentation.results.handlers.ActivityResultHandler;
import com.cydelix.mobile.android.core.presentation.purchase.screens.PurchaseScreen;
import com.cydelix.mobile.android.fr.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.branch.referral.Branch;
import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Collections;

import support.App;
import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);

    private long countBefore;

    @Before
    public void setUp() {
        App.synchronousBackground();
        // Counted before any launch in the test, so the later differences count only this test's
        // events.
        countBefore = analytics.getLoggedEventNames().stream().filter("onboarding:step"::equals).count();
    }

    @Test
    public void appStartRunsItsSteps() {
        App.launch(null);
        // The start-up steps checked are the Rx error handler, a Timber tree, the reminder
        // notification channel, vector compat, the content cache folder, the Branch instance and a
        // process lifecycle observer.
        assertNotNull(RxJavaPlugins.getErrorHandler());
        assertTrue(Timber.treeCount() > 0);
        assertNotNull(context.getSystemService(NotificationManager.class).getNotificationChannel("learning_reminders"));
        assertTrue(AppCompatDelegate.isCompatVectorFromResourcesEnabled());
        assertTrue(new File(context.getCacheDir(), "content").isDirectory());
        assertNotNull(Branch.getInstance());
        assertTrue(((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).getObserverCount() > 0);
    }

    @Test
    public void onlyTheFirstRunOpensTheSplashScreen() {
        ActivityController<MainActivity> controller = App.launch(null);
        // The first launch logs exactly one onboarding step.
        assertEquals(1, analytics.getLoggedEventNames().stream().filter("onboarding:step"::equals).count()
                - countBefore);
        // Recreating the activity adds no step, which shows the splash opens only on the first
        // run.
        controller.recreate();
        App.idle();
        assertEquals(1, analytics.getLoggedEventNames().stream().filter("onboarding:step"::equals).count()
                - countBefore);
    }

    @Test
    public void everyFieldIsInjectedAndResultsReachBothHandlersPrimaryFirst() throws Exception {
        MainActivity activity = App.launch(null).get();
        for (java.lang.reflect.Field field : MainActivity.class.getDeclaredFields()) {
            // Every non-private, non-synthetic field must be set after launch; private ones are
            // skipped, and this test shares the activity's package, so the check can read the
            // rest.
            if (!java.lang.reflect.Modifier.isPrivate(field.getModifiers()) && !field.isSynthetic()) {
                assertNotNull(field.getName(), field.get(activity));
            }
        }
        java.util.List<String> calls = new java.util.ArrayList<>();
        ActivityResultHandler primary = activity.primaryResultHandler;
        ActivityResultHandler secondary = activity.secondaryResultHandler;
        // The wrappers record their turn and then hand the call on to the original handlers.
        activity.primaryResultHandler = (request, result, data) -> { calls.add("primary"); primary.handleActivityResult(request, result, data); };
        activity.secondaryResultHandler = (request, result, data) -> { calls.add("secondary"); secondary.handleActivityResult(request, result, data); };
        // One result is enough: the calls list must show the primary handler before the secondary.
        activity.onActivityResult(1, android.app.Activity.RESULT_OK, null);
        assertEquals(java.util.Arrays.asList("primary", "secondary"), calls);
    }

    @Test
    public void displayLanguageOfTheCombinationIsTheActivitysLocale() {
        // commit writes before launch, so the saved combination is already there when the activity
        // starts.
        context.getSharedPreferences("app", Context.MODE_PRIVATE).edit()
                .putString("language_combination", "{\"displayLanguage\":\"fr\",\"learnLanguage\":\"DEU\"}").commit();
        MainActivity activity = App.launch(null).get();
        // displayLanguage "fr" becomes the activity's locale.
        assertEquals("fr", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The combination's two languages are also set as analytics user properties.
        assertEquals("DEU", analytics.getUserProperty("learn_language"));
        assertEquals("fr", analytics.getUserProperty("display_language"));
    }

    @Test
    public void bottomBarHasFourTabsAndReselectingDoesNothing() {
        App.loggedIn();
        MainActivity activity = App.launch(null).get();
        BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation_bar);
        // The tabs are checked by position: home, courses, review, profile.
        assertEquals(4, bar.getMenu().size());
        assertEquals(R.id.action_home, bar.getMenu().getItem(0).getItemId());
        assertEquals(R.id.action_courses, bar.getMenu().getItem(1).getItemId());
        assertEquals(R.id.action_review, bar.getMenu().getItem(2).getItemId());
        assertEquals(R.id.action_profile, bar.getMenu().getItem(3).getItemId());
        Object home = App.screen(activity);
        bar.setSelectedItemId(R.id.action_home);
        // Reselecting the home tab leaves the very same screen object in place.
        assertTrue(home == App.screen(activity));
    }

    @Test
    public void reviewBadgeShowsTheItemsForReview() {
        App.loggedIn();
        MainActivity activity = App.launch(null).get();
        TextView badge = activity.findViewById(R.id.bottom_navigation_bar_badge_number_of_items);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // For the logged-in seeded account the badge shows 12 items.
        assertEquals("12", badge.getText().toString());
    }

    @Test
    public void reviewBadgeHidesWithoutItems() {
        MainActivity activity = App.launch(null).get();
        // Without a login the badge is hidden as INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.bottom_navigation_bar_badge_number_of_items).getVisibility());
    }

    @Test
    public void backReturnsToThePreviousScreenElseFinishes() {
        App.loggedIn();
        MainActivity activity = App.launch(null).get();
        // The purge deep link pushes PurchaseScreen over the info screen.
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("cydelix://purchase")));
        assertTrue(App.screen(activity) instanceof PurchaseScreen);
        // The first back press returns to the screen below; the second, with none left, finishes
        // the activity.
        activity.onBackPressed();
        assertTrue(App.screen(activity) instanceof InfoScreen);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deepLinkAtLaunchStartsItsTargetAndFinishes() {
        Intent start = new Intent(Intent.ACTION_MAIN).putExtra("deeplink", "cydelix://review");
        // Only create is run: a "deeplink" extra at launch starts an activity for that URI and
        // finishes the main one.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, start).create().get();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("cydelix://review"), started.getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openedReminderIsReported() {
        LearningReminder reminder = new LearningReminder("r1", 7, 30,
                Collections.singleton(LearningReminderWeekDay.MONDAY), LearningReminderHabit.AROUND_BREAKFAST);
        Parcel parcel = Parcel.obtain();
        // The reminder is written to a Parcel and sent as marshalled bytes in the
        // "learning.reminder" extra.
        LearningReminder.write(reminder, parcel, 0);
        App.launch(new Intent(Intent.ACTION_MAIN).putExtra("learning.reminder", parcel.marshall()));
        // Opening the app with that extra reports reminder:opened with the reminder's id.
        assertEquals("r1", analytics.getLastParams("reminder:opened").getString("reminder_id"));
    }

    @Test
    public void branchParamsReachTheSplashAndAGuaranteedMatchIsTracked() {
        MainActivity activity = App.launch(new Intent(Intent.ACTION_VIEW,
                Uri.parse("cydelix://open?campaign=spring&%2Bmatch_guaranteed=true"))).get();
        assertEquals("spring", activity.getBranchParams().optString("campaign"));
        assertTrue(analytics.getLastParams("branch_io:launched").getBoolean("match_guaranteed"));
    }
}
