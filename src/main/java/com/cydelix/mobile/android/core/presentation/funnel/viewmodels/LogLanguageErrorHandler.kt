package com.cydelix.mobile.android.core.presentation.funnel.viewmodels

internal object LogLanguageErrorHandler {
    fun logError(throwable: Throwable) {
        // Logs the throwable with a fixed message and does not rethrow it.
        j.a.b_2.b(
            throwable,
            "Failed to get the current language"
        )
    }
}
