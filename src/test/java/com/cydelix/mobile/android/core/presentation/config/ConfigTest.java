/*
 * Checks the remote config source and the instance-token provider against Firebase under
 * Robolectric. The first test shows that the getters read through to FirebaseRemoteConfig, so
 * changing its defaults after a fetch changes what they answer. The other tests fake failures. The
 * fetch helper wraps a FirebaseRemoteConfig whose fetch returns a chosen task in a
 * RemoteConfigSourceImpl. The token test swaps FirebaseInstanceId's static instance by reflection
 * and puts the original back once the work has run.
 */
package com.cydelix.mobile.android.core.presentation.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydelix.mobile.android.core.common.tracking.Tracker;
import com.cydelix.mobile.android.core.domain.experiments.ExperimentEvents;
import com.cydelix.mobile.android.core.presentation.di.Components;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.Collections;

import support.App;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    @Test
    public void fetchedConfigIsWhatTheGettersAnswer() {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        config.setDefaults(Collections.singletonMap("new_product_tour", true));
        RemoteConfigSource source = Components.remoteConfig();
        // Before any fetch, the default that was just set already answers true.
        assertTrue(source.getBoolean("new_product_tour"));

        TestObserver<Void> fetch = source.fetchConfig().test();
        // Idle lets the fetch task finish so that the observer sees completion.
        App.idle();
        fetch.assertComplete();
        // No default is set for this key, so login_first comes from the fetched config.
        assertEquals("login_first", source.getString("welcome_screen_switch_start_and_login_button"));
        assertTrue(source.getBoolean("new_product_tour"));
        config.setDefaults(Collections.emptyMap());
        // Clearing the defaults makes the flag false, so getBoolean reads the config on each call
        // rather than keeping the value from the fetch.
        assertFalse(source.getBoolean("new_product_tour"));
    }

    @Test
    public void tokenProviderAnswersTheInstanceToken() {
        TestObserver<String> first = new TokenProviderImpl().getToken().test();
        // Two separate providers must give the same non-empty token, because both ask the one
        // FirebaseInstanceId.
        TestObserver<String> second = new TokenProviderImpl().getToken().test();
        App.idle();
        assertFalse(first.values().get(0).isEmpty());
        assertEquals(first.values(), second.values());
    }

    /** Without a network the config fetch and the token lookup end in their error; a cancelled fetch completes. */
    @Test
    public void failedFetchAndTokenLookupEndInTheirError() {
        IOException offline = new IOException("offline");
        TestObserver<Void> fetch = fetch(Tasks.forException(offline));
        // A cancelled task ends in completion, not in an error, as the assertion below expects.
        TestObserver<Void> cancelled = fetch(Tasks.forCanceled());
        FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
        // Replaces the static instance field so that the TokenProviderImpl made below reaches this
        // failing getInstanceId; the original instance is kept in instanceId.
        ReflectionHelpers.setStaticField(FirebaseInstanceId.class, "instance", new FirebaseInstanceId() {
            @Override
            public Task<InstanceIdResult> getInstanceId() {
                return Tasks.forException(offline);
            }
        });
        TestObserver<String> token = new TokenProviderImpl().getToken().test();
        App.idle();
        // Restored before the assertions, so a failing assertion cannot leave the fake in place
        // for later tests.
        ReflectionHelpers.setStaticField(FirebaseInstanceId.class, "instance", instanceId);
        fetch.assertError(offline);
        cancelled.assertComplete();
        token.assertError(offline);
    }

    /** A fetch of the config whose server answers with the task given. */
    private static TestObserver<Void> fetch(Task<Void> answer) {
        // This anonymous subclass ignores the cache expiry and answers every fetch with the given
        // task.
        FirebaseRemoteConfig config = new FirebaseRemoteConfig() {
            @Override
            public Task<Void> fetch(long cacheExpirationSeconds) {
                return answer;
            }
        };
        // Built directly, not taken from Components, so that it wraps the fake config, with a
        // fresh ExperimentEvents and Tracker.
        return new RemoteConfigSourceImpl(config, new ExperimentEvents(new Tracker(RuntimeEnvironment.getApplication()))).fetchConfig().test();
    }
}
