/*
 * Checks that a permission check sent through the lesson player graph's notifications tracker,
 * after a logged-in launch, reaches analytics as notifications:permission_checked with status
 * "authorized" for Status.AUTHORIZED and the channel passed through unchanged.
 */
package com.cydelix.mobile.android.core.presentation.notifications;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.cydelix.mobile.android.core.presentation.di.LessonPlayerGraph;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.App;

@RunWith(RobolectricTestRunner.class)
public class NotificationsEventsTrackerTest {

    @Test
    public void permissionCheckCarriesStatusAndChannel() {
        App.synchronousBackground();
        App.loggedIn();
        App.launch(null);
        LessonPlayerGraph.notificationsEvents().trackPermissionChecked(Status.AUTHORIZED, "reminders");
        // idle() drains the main looper five times, so whatever the tracker queued on the main
        // thread has run before the event's last parameters are read.
        App.idle();
        Bundle sent = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLastParams("notifications:permission_checked");
        assertEquals("authorized", sent.getString("status"));
        assertEquals("reminders", sent.getString("channel"));
    }
}
