// Stand-in for the monitoring library's breadcrumb event (a monitoring service that can't be had
// here).
package app.shared.monitoring.android.breadcrumbs;

public class MonitoringEvent {
    final EventType type;
    final String message;

    public MonitoringEvent(EventType type, String message) {
        this.type = type;
        this.message = message;
    }
}
