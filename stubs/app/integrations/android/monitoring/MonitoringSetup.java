// Stand-in for the monitoring integration (a monitoring service that can't be had here): install
// keeps the options it was given; nothing is collected.
package app.integrations.android.monitoring;

import android.app.Application;
import android.util.Log;

public final class MonitoringSetup {
    private MonitoringSetup() {
    }

    public static void install(Application application, Options options) {
        Log.i("MonitoringSetup", "installed, enabled=" + options.enabled);
    }

    public static class Options {
        boolean enabled = true;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
