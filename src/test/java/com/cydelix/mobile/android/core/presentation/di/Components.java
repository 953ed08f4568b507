package com.cydelix.mobile.android.core.presentation.di;

import app.core.repository.StatisticsSource;
import app.shared.mobile.android.core.ui.component.ComponentContext;

import backend.InProcessBackend;

import com.cydelix.mobile.android.core.presentation.config.RemoteConfigSource;

import okhttp3.OkHttpClient;

import org.robolectric.RuntimeEnvironment;

/**
 * The running app's component, for tests that need one of its parts.
 */
public final class Components {
    private Components() {
    }

    public static DaggerAppComponent app() {
        return (DaggerAppComponent) ComponentContext.getComponent(RuntimeEnvironment.getApplication());
    }

    public static RemoteConfigSource remoteConfig() {
        return app().remoteConfig.get();
    }

    /** The background job of this tag, as the app's job creator makes it. */
    public static com.evernote.android.job.Job job(String tag) {
        return app().jobs.get(tag).get();
    }

    /** The app's statistics, which the badge and the review tab show. */
    public static StatisticsSource statistics() {
        return app().statisticsSource.get();
    }

    /** The app's one backend stand-in. */
    public static InProcessBackend backend() {
        return app().backend.get();
    }

    /** The app's HTTP client, which signs its requests. */
    public static OkHttpClient httpClient() {
        return app().libraryModule.httpClient.get();
    }
}
