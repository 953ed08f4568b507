/*
 * Launches MainActivity from different starting states and checks where the splash flow leaves the
 * user. A clean install ends on welcome, a stored login on home, the new_product_tour flag on
 * funnel language selection, each installed version code on its update screen, and a launch link
 * carrying a token on home when the match is flagged guaranteed. setUp empties the remote config
 * defaults, so each test's flags come only from what it sets itself. Results are read from the
 * current screen, the bottom bar's selected item, Firebase Analytics' last logged parameters and
 * the app shared preferences.
 */
package com.cydelix.mobile.android.core.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.cydelix.mobile.android.core.presentation.di.Components;
import com.cydelix.mobile.android.core.presentation.funnel.screens.FunnelLanguageSelectionScreen;
import com.cydelix.mobile.android.core.presentation.onboarding.screens.WelcomeScreen;
import com.cydelix.mobile.android.fr.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Collections;

import support.App;

@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        App.synchronousBackground();
        // FirebaseRemoteConfig.getInstance answers a shared instance, so clearing the defaults
        // here keeps a flag set by an earlier setDefaults from deciding the route.
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.emptyMap());
    }

    private static String title(MainActivity activity) {
        return ((TextView) App.screen(activity).getView().findViewById(R.id.info_title)).getText().toString();
    }

    /**
     * The selected item id tells which tab the flow landed on, for example action_home after a
     * login.
     */
    private static int selectedTab(MainActivity activity) {
        return ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation_bar)).getSelectedItemId();
    }

    @Test
    public void cleanInstallEndsOnWelcome() {
        MainActivity activity = App.launch(null).get();
        assertTrue(App.screen(activity) instanceof WelcomeScreen);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        // On a clean install the last onboarding step logged is splash_screen, and the welcome
        // button experiment logs the variant login_first.
        assertEquals("splash_screen", analytics.getLastParams("onboarding:step").getString("step"));
        assertEquals("login_first", analytics.getLastParams("experiment:welcome_screen_button").getString("variant"));
        // The session counter in the app preferences reads 1 after this first launch; the 0 passed
        // is only the default when the key is absent.
        assertEquals(1L, context.getSharedPreferences("app", Context.MODE_PRIVATE).getLong("session_counter", 0));
    }

    @Test
    public void storedLoginEndsOnHome() {
        App.loggedIn();
        MainActivity activity = App.launch(null).get();
        assertEquals(R.id.action_home, selectedTab(activity));
        assertEquals(context.getString(R.string.home_title), title(activity));
    }

    @Test
    public void productTourFlagLeadsToOnboarding() {
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.singletonMap("new_product_tour", true));
        MainActivity activity = App.launch(null).get();
        assertTrue(App.screen(activity) instanceof FunnelLanguageSelectionScreen);
        assertEquals("onboarding_first", FirebaseAnalytics.getInstance(context).getLastParams("onboarding:step").getString("step"));
    }

    @Test
    public void clientConfigShowsTheUpdateScreens() {
        int[][] cases = {{0, R.string.update_must_title}, {1, R.string.update_should_title}, {2, R.string.update_deprecated_title}};
        for (int[] versionAndTitle : cases) {
            // Changes the installed version code before each launch. Following the table, code 0
            // expects the must-update title, 1 the should-update title and 2 the deprecated title.
            Shadows.shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = versionAndTitle[0];
            // A new activity is launched in each round, so the splash flow reads the version code
            // that was just set.
            assertEquals(context.getString(versionAndTitle[1]), title(App.launch(null).get()));
        }
    }

    @Test
    public void branchTokenWithGuaranteedMatchLogsIn() {
        // Logs in against the in-process backend only to get a valid token to put into the link.
        String token = Components.backend().login("demo@example.com", "demo1234").blockingGet().getToken();
        // The plus sign is percent-encoded as %2B, so the decoded query key is +match_guaranteed;
        // a bare + in a query is read as a space.
        MainActivity activity = App.launch(new Intent(Intent.ACTION_VIEW,
                Uri.parse("cydelix://open?token=" + token + "&%2Bmatch_guaranteed=true"))).get();
        assertEquals(R.id.action_home, selectedTab(activity));
    }

    @Test
    public void branchTokenWithoutGuaranteedMatchIsNotUsed() {
        String token = Components.backend().login("demo@example.com", "demo1234").blockingGet().getToken();
        // The same token without the guaranteed-match parameter leaves the user logged out, so the
        // flow ends on welcome.
        MainActivity activity = App.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("cydelix://open?token=" + token))).get();
        assertTrue(App.screen(activity) instanceof WelcomeScreen);
    }
}
