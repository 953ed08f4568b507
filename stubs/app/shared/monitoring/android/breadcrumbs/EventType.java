// Stand-in for the monitoring library's breadcrumb types (a monitoring service that can't be had
// here).
package app.shared.monitoring.android.breadcrumbs;

public enum EventType {
    APP_STATE
}
