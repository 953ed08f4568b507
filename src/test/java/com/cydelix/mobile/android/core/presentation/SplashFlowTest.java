package com.cydelix.mobile.android.core.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cydelix.mobile.android.core.presentation.onboarding.screens.WelcomeScreen;
import com.cydelix.mobile.android.fr.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.App;

@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {

    @Before
    public void setUp() {
        App.synchronousBackground();
    }

    @Test
    public void cleanInstallEndsOnWelcome() {
        MainActivity activity = App.launch(null).get();
        assertTrue(App.screen(activity) instanceof WelcomeScreen);
    }

    @Test
    public void storedLoginEndsOnHome() {
        App.loggedIn();
        MainActivity activity = App.launch(null).get();
        assertEquals(R.id.action_home, ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation_bar)).getSelectedItemId());
    }
}
