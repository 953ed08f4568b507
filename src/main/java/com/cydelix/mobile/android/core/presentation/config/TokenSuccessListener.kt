/*
 * Passes the token from a successful instance ID task to the Single, skipping emission once the
 * subscriber has disposed; cancel and failure go to other listeners.
 */
package com.cydelix.mobile.android.core.presentation.config

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.InstanceIdResult
import io.reactivex.SingleEmitter

internal class TokenSuccessListener(private val emitter: SingleEmitter<String>) :
    OnSuccessListener<InstanceIdResult> {

    override fun onSuccess(instanceIdResult: InstanceIdResult) {
        if (!emitter.isDisposed) {
            emitter.onSuccess(instanceIdResult.token)
        }
    }
}
