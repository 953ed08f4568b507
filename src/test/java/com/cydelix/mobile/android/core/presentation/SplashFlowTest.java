package com.cydelix.mobile.android.core.presentation;

import static org.junit.Assert.assertTrue;

import com.cydelix.mobile.android.core.presentation.onboarding.screens.WelcomeScreen;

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
}
