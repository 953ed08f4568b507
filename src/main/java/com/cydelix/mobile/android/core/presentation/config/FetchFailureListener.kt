/*
 * Logs a failed remote config fetch and ends the Completable with its exception;
 * FetchCompleteListener completes only when the task has no exception.
 */
package com.cydelix.mobile.android.core.presentation.config

import com.google.android.gms.tasks.OnFailureListener
import timber.log.Timber
import io.reactivex.CompletableEmitter

internal class FetchFailureListener(private val completable: CompletableEmitter) : OnFailureListener {

    override fun onFailure(exception: Exception) {
        Timber.e(exception, "Remote config fetch failed.")
        completable.onError(exception)
    }
}
