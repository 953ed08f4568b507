package app.common.time

import java.util.Date

/**
 * The clock that tracking and caching read the current time from.
 */
open class TrackingSettings {
    open fun now(): Date = Date()
}
