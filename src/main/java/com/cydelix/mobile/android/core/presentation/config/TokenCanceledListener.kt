/*
 * A canceled instance ID request ends the token Single successfully rather than as an error;
 * nothing is emitted once the subscriber has disposed.
 */
package com.cydelix.mobile.android.core.presentation.config

import com.google.android.gms.tasks.OnCanceledListener
import io.reactivex.SingleEmitter

internal class TokenCanceledListener(private val emitter: SingleEmitter<String>) :
    OnCanceledListener {
    override fun onCanceled() {
        // A canceled request yields an empty value
        if (!emitter.isDisposed) {
            emitter.onSuccess("")
        }
    }
}
