/*
 * Drives a logged-in MainActivity under Robolectric through deep links and the bottom navigation
 * bar, then checks which screen ends up current and what its title or message reads. Every test
 * starts from the setUp state: the App helper is called for synchronous background work and a
 * logged-in user, and then the activity is launched with no intent. The open helper sends a VIEW
 * intent through onNewIntent and reads the info_title text of the screen that App.screen returns,
 * so any route checked through it must show a view with that id.
 */
package com.cydelix.mobile.android.core.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.TextView;

import com.cydelix.mobile.android.core.presentation.mylanguages.screen.LanguageConflictFragment;
import com.cydelix.mobile.android.core.presentation.onboarding.screens.WelcomeScreen;
import com.cydelix.mobile.android.core.presentation.purchase.screens.PurchaseScreen;
import com.cydelix.mobile.android.core.presentation.reviewmanager.screens.ReviewManagerScreen;
import com.cydelix.mobile.android.fr.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.App;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void setUp() {
        App.synchronousBackground();
        App.loggedIn();
        // Launching with null means no deep link is involved at start, so each test's routes come
        // only from the intents it sends later.
        activity = App.launch(null).get();
    }

    /**
     * Returns the title of whatever screen is current after the link. If that screen has no
     * info_title view, findViewById answers null and getText throws a NullPointerException.
     */
    private String open(String link) {
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        return ((TextView) App.screen(activity).getView().findViewById(R.id.info_title)).getText().toString();
    }

    @Test
    public void routesShowTheirScreens() {
        assertEquals(context.getString(R.string.purchase_title), open("cydelix://purchase"));
        assertTrue(App.screen(activity) instanceof PurchaseScreen);
        open("cydelix://welcome");
        assertTrue(App.screen(activity) instanceof WelcomeScreen);
        // Sent without open, so no info_title is read from the review screen; only the screen's
        // type is checked.
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("cydelix://review")));
        assertTrue(App.screen(activity) instanceof ReviewManagerScreen);
        // With learn=FRA the link ends on the course overview title, while learn=DEU in the
        // conflict test ends on LanguageConflictFragment instead.
        assertEquals(context.getString(R.string.course_overview_title), open("cydelix://courses?learn=FRA"));
        // A new intent hands no user to the navigator: a link to no route shows nothing new.
        assertEquals(context.getString(R.string.course_overview_title), open("cydelix://anything"));
    }

    @Test
    public void purchaseShowsOverHomeAndAnswersUnpaid() {
        open("cydelix://purchase");
        ((android.view.ViewGroup) App.screen(activity).getView().findViewById(R.id.info_actions)).getChildAt(0).performClick();
        // Idle runs the work posted by tapping the first action, so the not-done message is in
        // place before it is read.
        App.idle();
        assertEquals(context.getString(R.string.purchase_not_done),
                ((TextView) App.screen(activity).getView().findViewById(R.id.info_message)).getText().toString());
        // Back removes the purchase screen and uncovers home, which is what the test name means by
        // showing over home.
        activity.onBackPressed();
        assertEquals(context.getString(R.string.home_title),
                ((TextView) App.screen(activity).getView().findViewById(R.id.info_title)).getText().toString());
    }

    @Test
    public void anotherLearnLanguageShowsTheConflict() {
        open("cydelix://courses?learn=DEU");
        assertTrue(App.screen(activity) instanceof LanguageConflictFragment);
        assertTrue(((TextView) App.screen(activity).getView().findViewById(R.id.info_message)).getText().toString().contains("German"));
        // The cast needs the background to be a ColorDrawable, and an alpha of 255 means that
        // colour is fully opaque.
        assertEquals(255, ((ColorDrawable) App.screen(activity).getView().getBackground()).getAlpha());
    }

    @Test
    public void tabsOpenTheirScreensAndStayChecked() {
        BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation_bar);
        bar.setSelectedItemId(R.id.action_review);
        assertTrue(App.screen(activity) instanceof ReviewManagerScreen);
        assertEquals(R.id.action_review, bar.getSelectedItemId());
        // Each row pairs a tab id with the title string its screen should show; the review tab is
        // checked apart, by screen type rather than by title.
        int[][] tabs = {{R.id.action_profile, R.string.profile_title},
                {R.id.action_home, R.string.home_title}};
        for (int[] tab : tabs) {
            bar.setSelectedItemId(tab[0]);
            assertEquals(context.getString(tab[1]),
                    ((TextView) App.screen(activity).getView().findViewById(R.id.info_title)).getText().toString());
            // The bar must still report the tab as selected after the screen has changed.
            assertEquals(tab[0], bar.getSelectedItemId());
        }
    }
}
