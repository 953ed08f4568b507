/*
 * Rx error consumer that logs vocabulary-loading failures at debug level and changes no state.
 */
package com.cydelix.mobile.android.core.presentation.reviewmanager.viewmodels

import io.reactivex.functions.Consumer
import timber.log.Timber

object VocabularyErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Timber.d(e, "Failed to load vocabulary")
    }
}
