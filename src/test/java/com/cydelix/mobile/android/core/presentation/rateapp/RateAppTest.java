package com.cydelix.mobile.android.core.presentation.rateapp;

import static com.cydelix.mobile.android.core.presentation.login.LoginScreens.logInAsDemo;
import static com.cydelix.mobile.android.core.presentation.login.LoginScreens.tap;
import static com.cydelix.mobile.android.core.presentation.login.LoginScreens.tapUp;
import static com.cydelix.mobile.android.core.presentation.login.LoginScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.cydelix.mobile.android.core.presentation.MainActivity;
import com.cydelix.mobile.android.core.presentation.base.InfoScreen;
import com.cydelix.mobile.android.core.presentation.rateapp.screens.RateAppScreen;
import com.cydelix.mobile.android.fr.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import support.App;

@RunWith(RobolectricTestRunner.class)
public class RateAppTest {

    @Test
    public void rateButtonOpensTheStoreListingAndUpGoesBackHome() {
        App.synchronousBackground();
        MainActivity start = App.launch(null).get();
        tap(start, R.string.welcome_login);
        logInAsDemo(start);
        ActivityController<MainActivity> controller = App.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("cydelix://rate")));
        MainActivity activity = controller.get();
        assertTrue(App.screen(activity) instanceof RateAppScreen);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        assertEquals("Rate the app", analytics.getLastParams("screen_view").getString("screen"));
        SharedPreferences preferences = activity.getSharedPreferences("app", 0);
        preferences.edit().remove("user").commit();
        controller.pause().resume();
        App.idle();
        assertTrue(preferences.getString("user", "").contains("demo@example.com"));

        tap(activity, R.string.rate_app_screen_button_label);
        // getNextStartedActivity returns the intent the tap asked Android to start, expected to be
        // a VIEW on the market details URI carrying the app's package id.
        Intent store = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.cydelix.mobile.android.fr", store.getDataString());
        assertEquals("Rate now", analytics.getLastParams("click").getString("label"));
        // Up on the rate toolbar must land on the InfoScreen showing the home title, not on the
        // login screens visited before the relaunch.
        tapUp(activity, R.id.rate_app_toolbar);
        assertTrue(App.screen(activity) instanceof InfoScreen);
        assertEquals(activity.getString(R.string.home_title), text(activity, R.id.info_title));
    }
}
