// Stand-in for a performance-monitoring trace factory (a monitoring service that can't be had here).
package com.app.mobile.android.monitoring.performance;

import com.cydelix.mobile.android.performance.trace.PerformanceTrace;

public class PerformanceTraceFactory {
    public PerformanceTrace create(String name) {
        return new PerformanceTrace(name);
    }
}
