package com.cydelix.mobile.android.core.presentation.config

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import io.reactivex.CompletableEmitter

internal class FetchCompleteListener(
    private val subscriber: FetchSubscriber,
    private val completable: CompletableEmitter
) : OnCompleteListener<Void> {

    /**
     * This runs for any outcome, so the experiment is logged even when activation is skipped. A
     * failed fetch does not complete here: FetchFailureListener reports it.
     */
    override fun onComplete(task: Task<Void>) {
        if (task.isSuccessful) {
            subscriber.repository.isRemoteConfigActivated()
        }
        // Logs whichever values are active at this point, fetched or not.
        subscriber.repository.logWelcomeScreenExperiment()
        if (task.exception == null && !completable.isDisposed) {
            completable.onComplete()
        }
    }
}
