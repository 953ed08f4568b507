/*
 * Logs a failure to get the current language at Timber error level, keeping the throwable.
 */
package com.cydelix.mobile.android.core.presentation.funnel.viewmodels

import timber.log.Timber

internal object LogCurrentLanguageErrorHandler {
    fun logError(throwable: Throwable) {
        Timber.e(
            throwable,
            "Failed to get the current language"
        )
    }
}
