package com.cydelix.mobile.android.core.presentation.registration;

import static com.cydelix.mobile.android.core.presentation.login.LoginScreens.followLink;
import static com.cydelix.mobile.android.core.presentation.login.LoginScreens.registerByEmail;
import static com.cydelix.mobile.android.core.presentation.login.LoginScreens.signIn;
import static com.cydelix.mobile.android.core.presentation.login.LoginScreens.tap;
import static com.cydelix.mobile.android.core.presentation.login.LoginScreens.text;
import static com.cydelix.mobile.android.core.presentation.login.LoginScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ViewFlipper;

import backend.InProcessBackend;

import com.cydelix.mobile.android.core.presentation.MainActivity;
import com.cydelix.mobile.android.core.presentation.legal.screens.LegalPageScreen;
import com.cydelix.mobile.android.core.presentation.login.screens.EmailConfirmationScreen;
import com.cydelix.mobile.android.core.presentation.login.screens.LoginScreen;
import com.cydelix.mobile.android.core.presentation.registration.screens.RegistrationScreen;
import com.cydelix.mobile.android.fr.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import support.App;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        // Must come before launch so that work started while the activity comes up runs at once
        // instead of on background threads.
        App.synchronousBackground();
        activity = App.launch(null).get();
        tap(activity, R.string.welcome_login);
        tap(activity, R.string.login_go_to_registration);
    }

    @Test
    public void emailRegistrationEndsOnHomeWithTheEmailConfirmation() {
        registerByEmail(activity, "Anna", "anna@example.com", "secret12");
        assertTrue(App.screen(activity) instanceof EmailConfirmationScreen);
        assertEquals("anna@example.com", text(activity, R.id.email_confirm_edit));
        // A new InProcessBackend on the activity's context must see the created account: logging
        // in with the new credentials and fetching that user id gives back the first name Anna.
        InProcessBackend backend = new InProcessBackend(activity);
        assertEquals("Anna", backend.fetchUser(backend.login("anna@example.com", "secret12").blockingGet().getUserId()).blockingGet().getName());
    }

    @Test
    public void eachFieldIsCheckedWithTheBackendBeforeTheNextStep() {
        ViewFlipper steps = activity.findViewById(R.id.registration_steps);
        tap(activity, R.string.register_with_email);
        // A name of only spaces keeps the name step's next button disabled, so a blank name cannot
        // be submitted.
        type(activity, R.id.registration_first_name, "  ");
        assertFalse(activity.findViewById(R.id.registration_first_name_next).isEnabled());
        type(activity, R.id.registration_first_name, "Anna");
        tap(activity, R.string.next);
        // An address without a domain is refused with a message, and the flipper stays on the
        // e-mail step.
        type(activity, R.id.registration_email, "anna");
        tap(activity, R.string.next);
        assertEquals("Please enter a valid e-mail address.", text(activity, R.id.registration_error));
        type(activity, R.id.registration_email, "demo@example.com");
        tap(activity, R.string.next);
        assertEquals("This e-mail address is already registered.", text(activity, R.id.registration_error));
        // Neither the format error nor the already registered error moves the flipper off child 2,
        // the e-mail step.
        assertEquals(2, steps.getDisplayedChild());
        type(activity, R.id.registration_email, "anna@example.com");
        tap(activity, R.string.next);
        // Three characters are under the six required, so submitting shows the length error, the
        // flipper stays on step 3 and the screen stays RegistrationScreen.
        type(activity, R.id.registration_password, "abc");
        tap(activity, R.string.register_submit);
        assertEquals("The password needs at least 6 characters.", text(activity, R.id.registration_error));
        assertEquals(3, steps.getDisplayedChild());
        assertTrue(App.screen(activity) instanceof RegistrationScreen);
    }

    @Test
    public void googleSignUpEndsOnHome() {
        activity = App.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("cydelix://register"))).get();
        assertTrue(App.screen(activity) instanceof RegistrationScreen);
        tap(activity, R.string.login_with_google);
        signIn(activity, "max@example.com", "Max");
        assertEquals(activity.getString(R.string.home_title), text(activity, R.id.info_title));
        // The registration_success event carries provider google, which sets this sign-up apart
        // from one by e-mail.
        assertEquals("google", FirebaseAnalytics.getInstance(activity).getLastParams("registration_success").getString("provider"));
    }

    @Test
    public void backGoesOneStepBackThenToTheLogin() {
        ViewFlipper steps = activity.findViewById(R.id.registration_steps);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        tap(activity, R.string.register_with_email);
        // Each step shown logs onboarding:step with its name, so the name step and then the e-mail
        // step are checked as they appear.
        assertEquals("registration_name", analytics.getLastParams("onboarding:step").getString("step"));
        type(activity, R.id.registration_first_name, "Anna");
        tap(activity, R.string.next);
        assertEquals("registration_email", analytics.getLastParams("onboarding:step").getString("step"));
        // The system back key and the in-screen back button both go one step back; only back from
        // step 0 leaves the flipper for the login screen.
        activity.onBackPressed();
        App.idle();
        assertEquals(1, steps.getDisplayedChild());
        tap(activity, R.string.back);
        assertEquals(0, steps.getDisplayedChild());
        tap(activity, R.string.back);
        assertTrue(App.screen(activity) instanceof LoginScreen);
    }

    @Test
    public void loginAndPrivacyLinks() {
        // followLink taps the privacy link inside the terms text; the legal page then loads a URL
        // ending in -privacy.html into its WebView.
        followLink(activity, R.id.registration_terms, R.string.privacy_link);
        assertTrue(App.screen(activity) instanceof LegalPageScreen);
        String url = Shadows.shadowOf((WebView) activity.findViewById(R.id.legal_page_web_view)).getLastLoadedUrl();
        // The URL is passed as the assertion message so a failure prints what was loaded.
        assertTrue(url, url.endsWith("-privacy.html"));
        // Back from the legal page returns to registration, where the go-to-login text must open
        // LoginScreen.
        activity.onBackPressed();
        App.idle();
        tap(activity, R.string.register_go_to_login_text);
        assertTrue(App.screen(activity) instanceof LoginScreen);
    }
}
