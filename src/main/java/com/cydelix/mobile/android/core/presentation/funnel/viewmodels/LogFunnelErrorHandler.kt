package com.cydelix.mobile.android.core.presentation.funnel.viewmodels

internal object LogFunnelErrorHandler {
    fun logError(throwable: Throwable) {
        // Logs the failure with a fixed message and does not rethrow it.
        j.a.b_2.b(
            throwable,
            "Failed to get language combination in funnel"
        )
    }
}
