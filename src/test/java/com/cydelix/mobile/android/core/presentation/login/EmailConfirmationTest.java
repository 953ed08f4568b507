/*
 * Registers an e-mail account, relaunches the app, and checks that the unconfirmed account is sent
 * to the e-mail confirmation screen with its address filled in. It then resends the confirmation,
 * checks the toast and the request recorded in the backend-state.json file under the app's files
 * directory, and continues to the home screen.
 */
package com.cydelix.mobile.android.core.presentation.login;

import static com.cydelix.mobile.android.core.presentation.login.LoginScreens.registerByEmail;
import static com.cydelix.mobile.android.core.presentation.login.LoginScreens.tap;
import static com.cydelix.mobile.android.core.presentation.login.LoginScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cydelix.mobile.android.core.presentation.MainActivity;
import com.cydelix.mobile.android.core.presentation.base.InfoScreen;
import com.cydelix.mobile.android.core.presentation.login.screens.EmailConfirmationScreen;
import com.cydelix.mobile.android.fr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import support.App;

@RunWith(RobolectricTestRunner.class)
public class EmailConfirmationTest {

    @Test
    public void unconfirmedAccountIsAskedOnStartCanResendAndContinuesHome() throws Exception {
        App.synchronousBackground();
        MainActivity activity = App.launch(null).get();
        tap(activity, R.string.welcome_login);
        tap(activity, R.string.login_go_to_registration);
        registerByEmail(activity, "Nina", "nina@example.com", "secret12");
        // A new launch after registering is what shows the confirmation screen for the unconfirmed
        // account.
        activity = App.launch(null).get();
        assertTrue(App.screen(activity) instanceof EmailConfirmationScreen);
        assertEquals("nina@example.com", text(activity, R.id.email_confirm_edit));
        tap(activity, R.string.email_confirmation_resend);
        assertEquals(activity.getString(R.string.email_validation_sent_toast), ShadowToast.getTextOfLatestToast());
        // The file is read as UTF-8 text and checked as a string rather than parsed.
        String backend = new String(Files.readAllBytes(new File(activity.getFilesDir(), "backend-state.json").toPath()), "UTF-8");
        // The whole file is the failure message; the match needs "locale":"en" to be the last
        // field of the last object in a JSON array.
        assertTrue(backend, backend.contains("\"locale\":\"en\"}]"));
        tap(activity, R.string.email_confirmation_continue);
        assertTrue(App.screen(activity) instanceof InfoScreen);
        assertEquals(activity.getString(R.string.home_title), text(activity, R.id.info_title));
    }
}
