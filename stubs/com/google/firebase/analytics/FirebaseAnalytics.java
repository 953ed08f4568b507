// Stand-in for Firebase Analytics (its service can't be had here): it records every event and user
// property the app sends, in order, and logs them, so a run can read what was sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private final List<String> eventNames = new ArrayList<>();
    private final List<Bundle> eventParams = new ArrayList<>();
    private final Map<String, String> userProperties = new HashMap<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        eventNames.add(name);
        eventParams.add(params);
        Log.i("FirebaseAnalytics", "event " + name + " " + params);
    }

    public synchronized void setUserProperty(String name, String value) {
        userProperties.put(name, value);
        Log.i("FirebaseAnalytics", "user property " + name + "=" + value);
    }

    /** The names of the events logged so far, in order. */
    public synchronized List<String> getLoggedEventNames() {
        return new ArrayList<>(eventNames);
    }

    /** The parameters of the last event logged under this name, or null. */
    public synchronized Bundle getLastParams(String name) {
        int index = eventNames.lastIndexOf(name);
        return index < 0 ? null : eventParams.get(index);
    }

    public synchronized String getUserProperty(String name) {
        return userProperties.get(name);
    }
}
