package com.cydelix.mobile.android.core.presentation.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydelix.mobile.android.core.presentation.di.Components;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import support.App;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    @Test
    public void fetchedConfigIsWhatTheGettersAnswer() {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        config.setDefaults(Collections.singletonMap("new_product_tour", true));
        RemoteConfigSource source = Components.remoteConfig();
        assertTrue(source.getBoolean("new_product_tour"));

        TestObserver<Void> fetch = source.fetchConfig().test();
        App.idle();
        fetch.assertComplete();
        assertEquals("login_first", source.getString("welcome_screen_switch_start_and_login_button"));
        assertTrue(source.getBoolean("new_product_tour"));
        config.setDefaults(Collections.emptyMap());
        assertFalse(source.getBoolean("new_product_tour"));
    }

    @Test
    public void tokenProviderAnswersTheInstanceToken() {
        TestObserver<String> first = new TokenProviderImpl().getToken().test();
        TestObserver<String> second = new TokenProviderImpl().getToken().test();
        App.idle();
        assertFalse(first.values().get(0).isEmpty());
        assertEquals(first.values(), second.values());
    }
}
