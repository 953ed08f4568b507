/*
 * Logs a failure to get the funnel language combination through Timber, keeping the throwable.
 */
package com.cydelix.mobile.android.core.presentation.funnel.viewmodels

import timber.log.Timber

internal object LogFunnelErrorHandler {
    fun logError(throwable: Throwable) {
        Timber.e(
            throwable,
            "Failed to get language combination in funnel"
        )
    }
}
