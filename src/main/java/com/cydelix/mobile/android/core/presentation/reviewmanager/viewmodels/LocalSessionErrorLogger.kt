/*
 * Rx error consumer that logs a missing local review session at debug level and changes no state.
 */
package com.cydelix.mobile.android.core.presentation.reviewmanager.viewmodels

import io.reactivex.functions.Consumer
import timber.log.Timber

object LocalSessionErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Timber.d(e, "Review session is no available locally")
    }
}
