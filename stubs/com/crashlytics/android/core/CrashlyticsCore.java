// Stand-in for Crashlytics' core kit (crash reporting, a service that can't be had here): when it
// is not disabled it logs uncaught exceptions, with the keys set on it, before the previous handler runs;
// nothing is sent.
package com.crashlytics.android.core;

import android.content.Context;
import android.util.Log;

import io.fabric.sdk.android.Kit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CrashlyticsCore extends Kit {
    private final boolean disabled;
    private final Map<String, String> keys = new ConcurrentHashMap<>();

    CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    @Override
    protected void start(Context context) {
        if (disabled) {
            return;
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            Log.e("Crashlytics", "Uncaught exception in " + thread.getName() + " " + keys, error);
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }

    public void setInt(String key, int value) {
        keys.put(key, String.valueOf(value));
    }

    public void setString(String key, String value) {
        keys.put(key, String.valueOf(value));
    }

    public static class Builder {
        private boolean disabled;

        public Builder disabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}
