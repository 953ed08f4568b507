package com.cydelix.mobile.android.core.presentation.funnel.viewmodels

internal object LogCurrentLanguageErrorHandler {
    fun logError(throwable: Throwable) {
        // Same message as LogLanguageErrorHandler, so log lines from the two cannot be told apart.
        j.a.b_2.b(
            throwable,
            "Failed to get the current language"
        )
    }
}
