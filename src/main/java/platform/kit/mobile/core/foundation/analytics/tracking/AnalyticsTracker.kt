package platform.kit.mobile.core.foundation.analytics.tracking

/**
 * A slot of SettingsViewModelFactory that the settings screen does not use: no member of it is called anywhere.
 */
interface AnalyticsTracker
