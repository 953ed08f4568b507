// Stand-in for a performance-monitoring trace (a monitoring service that can't be had here): it
// measures from start() to stop() and logs the duration with its attributes.
package com.cydelix.mobile.android.performance.trace;

import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class PerformanceTrace {
    private final String name;
    private final Map<String, String> attributes = new LinkedHashMap<>();
    private long startedAt = -1;

    public PerformanceTrace(String name) {
        this.name = name;
    }

    public void start() {
        startedAt = SystemClock.elapsedRealtime();
    }

    public void putAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void stop() {
        if (startedAt >= 0) {
            Log.i("PerformanceTrace", name + " " + (SystemClock.elapsedRealtime() - startedAt) + " ms " + attributes);
            startedAt = -1;
        }
    }
}
