/*
 * Logs a failure to get the current user via Timber, with its throwable.
 */
package com.cydelix.mobile.android.core.presentation.funnel.viewmodels

import timber.log.Timber

internal object LogUserErrorHandler {
    fun logError(it: Throwable) {
        Timber.e(
            it,
            "Failed to get current user"
        )
    }
}
