/*
 * Rx error consumer that logs progress-tracking failures at debug level and changes no state.
 */
package com.cydelix.mobile.android.core.presentation.reviewmanager.viewmodels

import io.reactivex.functions.Consumer
import timber.log.Timber

object ProgressErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Timber.d(e, "Failed to track progress")
    }
}
