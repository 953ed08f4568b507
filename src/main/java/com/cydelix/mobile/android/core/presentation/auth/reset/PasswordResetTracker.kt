package com.cydelix.mobile.android.core.presentation.auth.reset

/**
 * Shows that a password reset was asked for.
 */
interface PasswordResetTracker {
    fun execute()
}
