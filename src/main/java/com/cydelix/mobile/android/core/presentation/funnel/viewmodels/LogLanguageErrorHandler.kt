/*
 * Logs, through Timber at error level, a failure to get the current language, with its throwable.
 */
package com.cydelix.mobile.android.core.presentation.funnel.viewmodels

import timber.log.Timber

internal object LogLanguageErrorHandler {
    fun logError(throwable: Throwable) {
        Timber.e(
            throwable,
            "Failed to get the current language"
        )
    }
}
