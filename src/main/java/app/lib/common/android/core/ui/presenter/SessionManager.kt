package app.lib.common.android.core.ui.presenter

/**
 * Keeps the user's session with the backend alive.
 */
interface SessionManager {
    fun refresh()
}
