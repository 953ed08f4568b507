package com.cydelix.mobile.android.core.presentation.funnel.viewmodels

internal object LogUserErrorHandler {
    fun logError(it: Throwable) {
        // Logs the failure with a fixed message; nothing is rethrown or retried.
        j.a.b_2.b(
            it,
            "Failed to get current user"
        )
    }
}
