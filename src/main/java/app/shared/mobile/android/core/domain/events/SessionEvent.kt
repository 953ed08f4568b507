package app.shared.mobile.android.core.domain.events

/**
 * What happens to the user's session; sent on the app's session-event bus.
 */
enum class SessionEvent {
    STARTED, ENDED
}
