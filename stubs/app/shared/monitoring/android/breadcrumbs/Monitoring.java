// Stand-in for the monitoring library (a monitoring service that can't be had here): once started,
// breadcrumbs go to the log.
package app.shared.monitoring.android.breadcrumbs;

import android.content.Context;
import android.util.Log;

public final class Monitoring {
    private static boolean started;

    private Monitoring() {
    }

    public static void start(Context context) {
        started = true;
    }

    public static void log(MonitoringEvent event) {
        if (started) {
            Log.i("Monitoring", event.type + ": " + event.message);
        }
    }
}
