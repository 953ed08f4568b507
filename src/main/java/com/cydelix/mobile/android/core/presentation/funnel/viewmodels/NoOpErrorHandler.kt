/*
 * Error callback that swallows any throwable and returns Unit without logging.
 */
package com.cydelix.mobile.android.core.presentation.funnel.viewmodels

internal object NoOpErrorHandler {
    fun ignoreError(it: Throwable) = Unit
}
