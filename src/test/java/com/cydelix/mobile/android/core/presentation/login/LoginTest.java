/*
 * Robolectric tests of the login screen: setUp launches MainActivity and taps the welcome screen's
 * login, so every test starts on the login choices. The tests drive the screen with the
 * LoginScreens helpers and check where the user lands, the error text shown, the analytics step
 * logged, the user saved in the "app" preferences and the requests recorded in the
 * backend-state.json file. The account screen's ViewSwitcher shows the choices as child 0 and the
 * e-mail form as child 1.
 */
package com.cydelix.mobile.android.core.presentation.login;

import static com.cydelix.mobile.android.core.presentation.login.LoginScreens.followLink;
import static com.cydelix.mobile.android.core.presentation.login.LoginScreens.logInAsDemo;
import static com.cydelix.mobile.android.core.presentation.login.LoginScreens.signIn;
import static com.cydelix.mobile.android.core.presentation.login.LoginScreens.tap;
import static com.cydelix.mobile.android.core.presentation.login.LoginScreens.tapUp;
import static com.cydelix.mobile.android.core.presentation.login.LoginScreens.text;
import static com.cydelix.mobile.android.core.presentation.login.LoginScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ViewSwitcher;

import com.cydelix.mobile.android.core.presentation.MainActivity;
import com.cydelix.mobile.android.core.presentation.legal.screens.LegalPageScreen;
import com.cydelix.mobile.android.core.presentation.login.screens.LoginScreen;
import com.cydelix.mobile.android.core.presentation.login.screens.PasswordResetCompletedScreen;
import com.cydelix.mobile.android.core.presentation.login.screens.PasswordResetScreen;
import com.cydelix.mobile.android.core.presentation.onboarding.screens.WelcomeScreen;
import com.cydelix.mobile.android.core.presentation.registration.screens.RegistrationScreen;
import com.cydelix.mobile.android.fr.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;

import support.App;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Replaced in cancelledFacebookLoginShowsTheGenericError by a launch from a deep link.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        // Runs before the launch below.
        App.synchronousBackground();
        activity = App.launch(null).get();
        tap(activity, R.string.welcome_login);
    }

    @Test
    public void emailLoginFromWelcomeEndsOnHome() {
        assertTrue(App.screen(activity) instanceof LoginScreen);
        // The terms paragraph is shown on the login screen.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.account_terms_and_conditions_second_paragraph).getVisibility());
        logInAsDemo(activity);
        assertEquals(activity.getString(R.string.home_title), text(activity, R.id.info_title));
        // The last onboarding step logged names the e-mail login.
        assertEquals("login_by_email", FirebaseAnalytics.getInstance(activity).getLastParams("onboarding:step").getString("step"));
        // The login warms the account's statistics: badge, review tab and the review's start count its due words.
        assertEquals("12", text(activity, R.id.bottom_navigation_bar_badge_number_of_items));
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation_bar)).setSelectedItemId(R.id.action_review);
        App.idle();
        assertEquals("12 words to review", text(activity, R.id.review_manager_due));
        tap(activity, R.string.review_start);
        tap(activity, R.string.review_writing);
        // The writing review is started with the same 12 due words the badge showed.
        assertEquals(12, FirebaseAnalytics.getInstance(activity).getLastParams("vocabulary_review_started").getInt("due_items"));
    }

    @Test
    public void loginNeedsBothFieldsAndShowsTheServersRefusal() {
        tap(activity, R.string.login_with_email);
        type(activity, R.id.login_email_edit_text, "demo@example.com");
        // The button stays disabled while only the e-mail is filled and is enabled once both
        // fields hold text.
        assertFalse(activity.findViewById(R.id.login_button).isEnabled());
        type(activity, R.id.login_password_edit_text, "wrong-password");
        assertTrue(activity.findViewById(R.id.login_button).isEnabled());
        tap(activity, R.string.login_button);
        assertEquals("The password is wrong.", text(activity, R.id.login_screen_error_view));
        // Only the e-mail changes; the wrong password stays, but the missing account is reported
        // instead.
        type(activity, R.id.login_email_edit_text, "nobody@example.com");
        tap(activity, R.string.login_button);
        assertEquals("There is no account with this e-mail address.", text(activity, R.id.login_screen_error_view));
        assertTrue(App.screen(activity) instanceof LoginScreen);
    }

    @Test
    public void googleLoginEndsOnHome() {
        tap(activity, R.string.login_with_google);
        signIn(activity, "lena@example.com", "Lena");
        assertEquals(activity.getString(R.string.home_title), text(activity, R.id.info_title));
        // Mode 0 is MODE_PRIVATE; the default of an empty string makes the check fail rather than
        // throw when no user is saved.
        assertTrue(activity.getSharedPreferences("app", 0).getString("user", "").contains("lena@example.com"));
    }

    @Test
    public void cancelledFacebookLoginShowsTheGenericError() {
        // A view Intent with the app's login URI opens the login screen without the welcome
        // screen.
        activity = App.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("cydelix://login"))).get();
        assertTrue(App.screen(activity) instanceof LoginScreen);
        tap(activity, R.string.login_with_facebook);
        // A null email makes signIn answer the provider's request as cancelled.
        signIn(activity, null, null);
        assertEquals(activity.getString(R.string.generic_error_message), text(activity, R.id.login_screen_error_view));
        assertTrue(App.screen(activity) instanceof LoginScreen);
    }

    @Test
    public void backAndCloseReturnFromTheEmailFormToTheChoicesThenLeave() {
        ViewSwitcher steps = activity.findViewById(R.id.account_screen_viewswitcher);
        tap(activity, R.string.login_with_email);
        // Back from the e-mail form shows the choices again instead of leaving the screen.
        activity.onBackPressed();
        App.idle();
        assertEquals(0, steps.getDisplayedChild());
        tap(activity, R.string.login_with_email);
        // The first close goes from the form to the choices, the second leaves to the welcome
        // screen.
        tap(activity, R.string.close);
        assertEquals(0, steps.getDisplayedChild());
        tap(activity, R.string.close);
        assertTrue(App.screen(activity) instanceof WelcomeScreen);
    }

    @Test
    public void registrationLinkOpensTheRegistration() {
        tap(activity, R.string.login_go_to_registration);
        assertTrue(App.screen(activity) instanceof RegistrationScreen);
    }

    @Test
    public void termsLinkOpensTheLegalPage() throws Exception {
        followLink(activity, R.id.account_terms_and_conditions_first_paragraph, R.string.terms_link);
        assertTrue(App.screen(activity) instanceof LegalPageScreen);
        String url = Shadows.shadowOf((WebView) activity.findViewById(R.id.legal_page_web_view)).getLastLoadedUrl();
        // The page is loaded from a local file, whose path is read below and must not be empty.
        assertTrue(url, url.endsWith("-terms.html"));
        assertFalse(new String(Files.readAllBytes(new File(Uri.parse(url).getPath()).toPath()), "UTF-8").isEmpty());
        // The toolbar's up arrow goes back to the login screen.
        tapUp(activity, R.id.legal_page_toolbar);
        assertTrue(App.screen(activity) instanceof LoginScreen);
    }

    @Test
    public void passwordResetIsAskedForThenOkReturnsToTheLoginAlsoWhenRefused() throws Exception {
        tap(activity, R.string.login_with_email);
        tap(activity, R.string.login_forgot_password);
        assertTrue(App.screen(activity) instanceof PasswordResetScreen);
        // The reset button stays disabled until an address is typed.
        assertFalse(activity.findViewById(R.id.password_reset_btn).isEnabled());
        type(activity, R.id.password_reset_edit, "demo@example.com");
        tap(activity, R.string.password_reset_button);
        assertTrue(App.screen(activity) instanceof PasswordResetCompletedScreen);
        String backend = new String(Files.readAllBytes(new File(activity.getFilesDir(), "backend-state.json").toPath()), "UTF-8");
        // The reset request for the address is recorded in the backend state file.
        assertTrue(backend, backend.contains("\"passwordResets\":[{\"email\":\"demo@example.com\""));
        tap(activity, R.string.ok);
        assertTrue(App.screen(activity) instanceof LoginScreen);
        // OK brings back the login screen with the e-mail form shown.
        assertEquals(1, ((ViewSwitcher) activity.findViewById(R.id.account_screen_viewswitcher)).getDisplayedChild());
        tap(activity, R.string.login_forgot_password);
        // An address without an account also reaches the completed screen.
        type(activity, R.id.password_reset_edit, "nobody@example.com");
        tap(activity, R.string.password_reset_button);
        assertTrue(App.screen(activity) instanceof PasswordResetCompletedScreen);
    }
}
